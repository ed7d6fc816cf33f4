/*
 * Fills the three injected fields of a DeliveryFragment from their Dagger providers. Each
 * injectMembers call first sets the two fields that come from the parent fragment types, through
 * those types' injectors, and then sets generalConfig.
 */
package club.dalvevan.happy_grill.view.delivery;

import android.content.Context;

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;
import club.dalvevan.happy_grill.view.fragments.ContextFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class DeliveryFragment_MembersInjector implements MembersInjector<DeliveryFragment> {
  /**
   * Providers are stored, not values, so a fresh get runs on every injectMembers call.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<GeneralConfig> generalConfigProvider;

  public DeliveryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider, Provider<GeneralConfig> generalConfigProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.generalConfigProvider = generalConfigProvider;
  }

  public static MembersInjector<DeliveryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider, Provider<GeneralConfig> generalConfigProvider) {
    return new DeliveryFragment_MembersInjector(androidInjectorProvider, appContextProvider, generalConfigProvider);
  }

  /**
   * The three gets run in this order. If one throws, the fields after it keep their earlier
   * values.
   */
  @Override
  public void injectMembers(DeliveryFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ContextFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    injectGeneralConfig(instance, generalConfigProvider.get());
  }

  /**
   * Assigns the field directly, so generalConfig in DeliveryFragment must not be private. It can
   * also be called alone to replace just that value.
   */
  public static void injectGeneralConfig(DeliveryFragment instance,
      GeneralConfig generalConfig) {
    instance.generalConfig = generalConfig;
  }
}
