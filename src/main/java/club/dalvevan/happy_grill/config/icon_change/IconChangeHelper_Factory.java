/*
 * Builds IconChangeHelper objects for Dagger from a single Context provider; get reads that
 * provider and delegates to newInstance, which calls the constructor.
 */
package club.dalvevan.happy_grill.config.icon_change;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IconChangeHelper_Factory implements Factory<IconChangeHelper> {
  private final Provider<Context> contextProvider;

  public IconChangeHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IconChangeHelper get() {
    // Every call constructs a new helper, so any state it holds is not shared between separate get
    // calls.
    return newInstance(contextProvider.get());
  }

  public static IconChangeHelper_Factory create(Provider<Context> contextProvider) {
    return new IconChangeHelper_Factory(contextProvider);
  }

  public static IconChangeHelper newInstance(Context context) {
    return new IconChangeHelper(context);
  }
}
