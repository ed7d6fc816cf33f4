/*
 * Builds GeneralIcons for Dagger from two providers, an Integer background color and a Context.
 * Each get call asks both providers for a value and passes the results to newInstance, which calls
 * the constructor directly.
 */
package club.dalvevan.happy_grill.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeneralIcons_Factory implements Factory<GeneralIcons> {
  private final Provider<Integer> bgColorProvider;

  private final Provider<Context> appContextProvider;

  public GeneralIcons_Factory(Provider<Integer> bgColorProvider,
      Provider<Context> appContextProvider) {
    this.bgColorProvider = bgColorProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public GeneralIcons get() {
    // The Integer from bgColorProvider is auto-unboxed to the int parameter, so a null from that
    // provider throws NullPointerException before any GeneralIcons is built.
    return newInstance(bgColorProvider.get(), appContextProvider.get());
  }

  public static GeneralIcons_Factory create(Provider<Integer> bgColorProvider,
      Provider<Context> appContextProvider) {
    return new GeneralIcons_Factory(bgColorProvider, appContextProvider);
  }

  public static GeneralIcons newInstance(int bgColor, Context appContext) {
    return new GeneralIcons(bgColor, appContext);
  }
}
