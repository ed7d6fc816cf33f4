/*
 * Builds BottomNavConfigHelper objects for Dagger from a GeneralConfig provider and a Context
 * provider. get asks both providers for a value on each call and passes the results to
 * newInstance, which calls the constructor; unlike UIConfigHelper_Factory, GeneralConfig comes
 * first in the argument order here.
 */
package club.dalvevan.happy_grill.config.navigation;

import android.content.Context;

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BottomNavConfigHelper_Factory implements Factory<BottomNavConfigHelper> {
  private final Provider<GeneralConfig> generalConfigProvider;

  private final Provider<Context> contextProvider;

  public BottomNavConfigHelper_Factory(Provider<GeneralConfig> generalConfigProvider,
      Provider<Context> contextProvider) {
    this.generalConfigProvider = generalConfigProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BottomNavConfigHelper get() {
    // GeneralConfig is obtained before Context, matching the constructor's parameter order, and a
    // new helper is created on every call.
    return newInstance(generalConfigProvider.get(), contextProvider.get());
  }

  public static BottomNavConfigHelper_Factory create(
      Provider<GeneralConfig> generalConfigProvider, Provider<Context> contextProvider) {
    return new BottomNavConfigHelper_Factory(generalConfigProvider, contextProvider);
  }

  public static BottomNavConfigHelper newInstance(GeneralConfig generalConfig, Context context) {
    return new BottomNavConfigHelper(generalConfig, context);
  }
}
