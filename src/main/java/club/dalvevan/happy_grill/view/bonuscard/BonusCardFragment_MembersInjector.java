/*
 * Fills the injected fields of a BonusCardFragment from six Dagger providers. The constructor, or
 * create, keeps the providers. Each injectMembers call then asks every provider for one value and
 * writes it into the fragment. It starts with the two fields owned by the parent fragment types,
 * set through their own injectors, and ends with the four fields of the fragment itself. The
 * static setters also let other code set a single field without building this object.
 */
package club.dalvevan.happy_grill.view.bonuscard;

import android.content.Context;

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;
import club.dalvevan.happy_grill.utils.loyalty.LoyaltyHelper;
import club.dalvevan.happy_grill.view.fragments.ContextFragment_MembersInjector;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BonusCardFragment_MembersInjector implements MembersInjector<BonusCardFragment> {
  /**
   * The providers are kept rather than their values, so every injectMembers call fetches fresh
   * results. Whether those are new or shared objects depends on how each binding is scoped.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<RequestManager> glideProvider;

  private final Provider<LoyaltyHelper> loyaltyHelperProvider;

  private final Provider<GeneralConfig> generalConfigProvider;

  public BonusCardFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<RequestManager> glideProvider, Provider<LoyaltyHelper> loyaltyHelperProvider,
      Provider<GeneralConfig> generalConfigProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.glideProvider = glideProvider;
    this.loyaltyHelperProvider = loyaltyHelperProvider;
    this.generalConfigProvider = generalConfigProvider;
  }

  public static MembersInjector<BonusCardFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<RequestManager> glideProvider, Provider<LoyaltyHelper> loyaltyHelperProvider,
      Provider<GeneralConfig> generalConfigProvider) {
    // Gives the same result as the constructor, typed as the MembersInjector interface.
    return new BonusCardFragment_MembersInjector(androidInjectorProvider, appContextProvider, viewModelFactoryProvider, glideProvider, loyaltyHelperProvider, generalConfigProvider);
  }

  /**
   * Parent-type fields are set before the fragment's own, and each provider's get runs once here.
   * If one throws, the fields after it keep whatever values they had.
   */
  @Override
  public void injectMembers(BonusCardFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ContextFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectGlide(instance, glideProvider.get());
    injectLoyaltyHelper(instance, loyaltyHelperProvider.get());
    injectGeneralConfig(instance, generalConfigProvider.get());
  }

  /**
   * Writes the field directly, so viewModelFactory in BonusCardFragment must not be private and
   * must be reachable from this package. The same holds for glide, loyaltyHelper and generalConfig
   * in the setters below.
   */
  public static void injectViewModelFactory(BonusCardFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectGlide(BonusCardFragment instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectLoyaltyHelper(BonusCardFragment instance,
      LoyaltyHelper loyaltyHelper) {
    instance.loyaltyHelper = loyaltyHelper;
  }

  public static void injectGeneralConfig(BonusCardFragment instance,
      GeneralConfig generalConfig) {
    instance.generalConfig = generalConfig;
  }
}
