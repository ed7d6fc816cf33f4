/*
 * Builds DefaultAlias objects for Dagger from a Context provider; get reads the provider and
 * newInstance constructs the alias.
 */
package club.dalvevan.happy_grill.config.icon_change.aliases;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAlias_Factory implements Factory<DefaultAlias> {
  private final Provider<Context> contextProvider;

  public DefaultAlias_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultAlias get() {
    // Each call returns a new DefaultAlias; the factory keeps no instance between calls.
    return newInstance(contextProvider.get());
  }

  public static DefaultAlias_Factory create(Provider<Context> contextProvider) {
    return new DefaultAlias_Factory(contextProvider);
  }

  public static DefaultAlias newInstance(Context context) {
    return new DefaultAlias(context);
  }
}
