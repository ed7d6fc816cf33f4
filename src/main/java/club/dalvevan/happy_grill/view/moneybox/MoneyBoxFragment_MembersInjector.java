/*
 * Dagger MembersInjector for MoneyBoxFragment. It stores five providers and, in injectMembers,
 * takes one value from each and assigns it to the fragment. Only the Android injector goes through
 * DaggerFragment's injector. generalConfig, viewModelFactory, appContext and loyaltyHelper are set
 * by this class's own static methods, which write the fragment's fields directly. Injection must
 * finish before the fragment uses any of these fields.
 */
package club.dalvevan.happy_grill.view.moneybox;

import android.content.Context;

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;
import club.dalvevan.happy_grill.utils.loyalty.LoyaltyHelper;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MoneyBoxFragment_MembersInjector implements MembersInjector<MoneyBoxFragment> {
  /**
   * Set once by the constructor. Here generalConfig comes before viewModelFactory in the parameter
   * order, so arguments must follow this class's own order.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GeneralConfig> generalConfigProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<LoyaltyHelper> loyaltyHelperProvider;

  public MoneyBoxFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GeneralConfig> generalConfigProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Context> appContextProvider,
      Provider<LoyaltyHelper> loyaltyHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.generalConfigProvider = generalConfigProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appContextProvider = appContextProvider;
    this.loyaltyHelperProvider = loyaltyHelperProvider;
  }

  public static MembersInjector<MoneyBoxFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GeneralConfig> generalConfigProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Context> appContextProvider,
      Provider<LoyaltyHelper> loyaltyHelperProvider) {
    return new MoneyBoxFragment_MembersInjector(androidInjectorProvider, generalConfigProvider, viewModelFactoryProvider, appContextProvider, loyaltyHelperProvider);
  }

  @Override
  public void injectMembers(MoneyBoxFragment instance) {
    // The Android injector is set first so the DaggerFragment base is ready. The fragment's own
    // fields follow in the order the providers are declared.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGeneralConfig(instance, generalConfigProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectLoyaltyHelper(instance, loyaltyHelperProvider.get());
  }

  public static void injectGeneralConfig(MoneyBoxFragment instance, GeneralConfig generalConfig) {
    instance.generalConfig = generalConfig;
  }

  public static void injectViewModelFactory(MoneyBoxFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Here appContext is set by this class's own method, not through ContextFragment_MembersInjector
   * as in MainFragment's injector.
   */
  public static void injectAppContext(MoneyBoxFragment instance, Context appContext) {
    instance.appContext = appContext;
  }

  /**
   * Does no null check and stores the value exactly as the provider returned it.
   */
  public static void injectLoyaltyHelper(MoneyBoxFragment instance, LoyaltyHelper loyaltyHelper) {
    instance.loyaltyHelper = loyaltyHelper;
  }
}
