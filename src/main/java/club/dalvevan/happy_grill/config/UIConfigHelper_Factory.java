/*
 * Builds UIConfigHelper objects for Dagger from a Context provider and a GeneralConfig provider.
 * get asks both providers for a value on every call and hands the results to newInstance, which
 * constructs the helper; create and the public constructor only store the providers.
 */
package club.dalvevan.happy_grill.config;

import android.content.Context;

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UIConfigHelper_Factory implements Factory<UIConfigHelper> {
  private final Provider<Context> appContextProvider;

  private final Provider<GeneralConfig> generalConfigProvider;

  public UIConfigHelper_Factory(Provider<Context> appContextProvider,
      Provider<GeneralConfig> generalConfigProvider) {
    this.appContextProvider = appContextProvider;
    this.generalConfigProvider = generalConfigProvider;
  }

  @Override
  public UIConfigHelper get() {
    // Providers are asked in parameter order, Context first and then GeneralConfig, and each call
    // yields a new UIConfigHelper even if a provider hands back the same instance it returned
    // before.
    return newInstance(appContextProvider.get(), generalConfigProvider.get());
  }

  public static UIConfigHelper_Factory create(Provider<Context> appContextProvider,
      Provider<GeneralConfig> generalConfigProvider) {
    return new UIConfigHelper_Factory(appContextProvider, generalConfigProvider);
  }

  public static UIConfigHelper newInstance(Context appContext, GeneralConfig generalConfig) {
    return new UIConfigHelper(appContext, generalConfig);
  }
}
