/*
 * Builds OtherConfigHelper objects for Dagger from a GeneralConfig provider and a Context
 * provider. get asks both providers for a value each time and forwards the results to newInstance,
 * which calls the constructor with GeneralConfig first.
 */
package club.dalvevan.happy_grill.config.other;

import android.content.Context;

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherConfigHelper_Factory implements Factory<OtherConfigHelper> {
  private final Provider<GeneralConfig> generalConfigProvider;

  private final Provider<Context> contextProvider;

  public OtherConfigHelper_Factory(Provider<GeneralConfig> generalConfigProvider,
      Provider<Context> contextProvider) {
    this.generalConfigProvider = generalConfigProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OtherConfigHelper get() {
    // Nothing is cached here, so each call yields a new OtherConfigHelper built from the
    // providers' current values.
    return newInstance(generalConfigProvider.get(), contextProvider.get());
  }

  public static OtherConfigHelper_Factory create(Provider<GeneralConfig> generalConfigProvider,
      Provider<Context> contextProvider) {
    return new OtherConfigHelper_Factory(generalConfigProvider, contextProvider);
  }

  public static OtherConfigHelper newInstance(GeneralConfig generalConfig, Context context) {
    return new OtherConfigHelper(generalConfig, context);
  }
}
