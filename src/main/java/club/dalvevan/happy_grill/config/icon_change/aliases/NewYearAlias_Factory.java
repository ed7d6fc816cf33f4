/*
 * Builds NewYearAlias objects for Dagger from a Context provider; get reads the provider and
 * newInstance constructs the alias.
 */
package club.dalvevan.happy_grill.config.icon_change.aliases;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewYearAlias_Factory implements Factory<NewYearAlias> {
  private final Provider<Context> contextProvider;

  public NewYearAlias_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NewYearAlias get() {
    // Each call returns a new NewYearAlias; the factory keeps no instance between calls.
    return newInstance(contextProvider.get());
  }

  public static NewYearAlias_Factory create(Provider<Context> contextProvider) {
    return new NewYearAlias_Factory(contextProvider);
  }

  public static NewYearAlias newInstance(Context context) {
    return new NewYearAlias(context);
  }
}
