/*
 * Fills the nine injectable fields of a ProfileFragment, covering the Android injector, a
 * view-model factory, application context, image loading, error handling, configuration helpers,
 * country settings, loyalty data and general configuration. Providers are given once at
 * construction, directly or through create, and each call to injectMembers takes one value from
 * every provider and writes it into the fragment: the Android injector first through
 * DaggerFragment_MembersInjector, the rest through this class's static setters in field order. The
 * fragment can use these fields only after that call.
 */
package club.dalvevan.happy_grill.view.profile;

import android.content.Context;

import club.dalvevan.happy_grill.config.CountrySettings;
import club.dalvevan.happy_grill.config.other.OtherConfigHelper;
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;
import club.dalvevan.happy_grill.usecases.ErrorHandler;
import club.dalvevan.happy_grill.utils.loyalty.LoyaltyHelper;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Typed as the project's own ViewModelFactory, where EditProfileFragment takes the general
   * ViewModelProvider.Factory, so a binding for this concrete class must be available.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<RequestManager> glideProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<OtherConfigHelper> otherConfigHelperProvider;

  private final Provider<CountrySettings> countrySettingsProvider;

  private final Provider<LoyaltyHelper> loyaltyHelperProvider;

  /**
   * GeneralConfig is read from its provider once per injectMembers call, so the fragment keeps the
   * instance returned at that moment and sees no later one unless injected again.
   */
  private final Provider<GeneralConfig> generalConfigProvider;

  /**
   * Only stores the providers; none is called until injectMembers, so building the injector
   * creates no dependencies.
   */
  public ProfileFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider, Provider<Context> appContextProvider,
      Provider<RequestManager> glideProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<OtherConfigHelper> otherConfigHelperProvider,
      Provider<CountrySettings> countrySettingsProvider,
      Provider<LoyaltyHelper> loyaltyHelperProvider,
      Provider<GeneralConfig> generalConfigProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appContextProvider = appContextProvider;
    this.glideProvider = glideProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.otherConfigHelperProvider = otherConfigHelperProvider;
    this.countrySettingsProvider = countrySettingsProvider;
    this.loyaltyHelperProvider = loyaltyHelperProvider;
    this.generalConfigProvider = generalConfigProvider;
  }

  /**
   * Returns a new injector on each call; nothing is cached here.
   */
  public static MembersInjector<ProfileFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider, Provider<Context> appContextProvider,
      Provider<RequestManager> glideProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<OtherConfigHelper> otherConfigHelperProvider,
      Provider<CountrySettings> countrySettingsProvider,
      Provider<LoyaltyHelper> loyaltyHelperProvider,
      Provider<GeneralConfig> generalConfigProvider) {
    return new ProfileFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, appContextProvider, glideProvider, errorHandlerProvider, otherConfigHelperProvider, countrySettingsProvider, loyaltyHelperProvider, generalConfigProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Providers are read one after another in this order; if one throws, the fields set before it
    // stay set and those after it stay unassigned.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectGlide(instance, glideProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectOtherConfigHelper(instance, otherConfigHelperProvider.get());
    injectCountrySettings(instance, countrySettingsProvider.get());
    injectLoyaltyHelper(instance, loyaltyHelperProvider.get());
    injectGeneralConfig(instance, generalConfigProvider.get());
  }

  /**
   * Each setter assigns straight to the fragment's field without checks, so those fields cannot be
   * private and a null from a provider is stored as is; the setters are public and static so a
   * single field can be set without a full injector.
   */
  public static void injectViewModelFactory(ProfileFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppContext(ProfileFragment instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectGlide(ProfileFragment instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectErrorHandler(ProfileFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectOtherConfigHelper(ProfileFragment instance,
      OtherConfigHelper otherConfigHelper) {
    instance.otherConfigHelper = otherConfigHelper;
  }

  public static void injectCountrySettings(ProfileFragment instance,
      CountrySettings countrySettings) {
    instance.countrySettings = countrySettings;
  }

  public static void injectLoyaltyHelper(ProfileFragment instance,
      LoyaltyHelper loyaltyHelper) {
    instance.loyaltyHelper = loyaltyHelper;
  }

  public static void injectGeneralConfig(ProfileFragment instance,
      GeneralConfig generalConfig) {
    instance.generalConfig = generalConfig;
  }
}
