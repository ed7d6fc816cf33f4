/*
 * Fills the injected fields of an EstablishmentsFragment from eight providers held since
 * construction. Each injectMembers call takes one value from every provider and hands it on. The
 * Android injector goes through DaggerFragment_MembersInjector. The app context, view model
 * factory, error handler and location helper go through
 * BaseEstablishmentsFragment_MembersInjector. The Glide request manager, phone manager and general
 * config go through this class's own static setters. Those setters write straight into the
 * fragment's fields, so renaming a field there means changing the matching setter here.
 */
package club.dalvevan.happy_grill.view.establishment;

import android.content.Context;

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;
import club.dalvevan.happy_grill.usecases.ErrorHandler;
import club.dalvevan.happy_grill.usecases.PhoneManager;
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class EstablishmentsFragment_MembersInjector implements MembersInjector<EstablishmentsFragment> {
  /**
   * Each provider is kept rather than a value taken from it, so the provider's own scoping decides
   * whether two injected fragments receive the same instance or separate ones.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<RequestManager> glideProvider;

  private final Provider<PhoneManager> phoneManagerProvider;

  private final Provider<GeneralConfig> generalConfigProvider;

  public EstablishmentsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<RequestManager> glideProvider,
      Provider<PhoneManager> phoneManagerProvider,
      Provider<GeneralConfig> generalConfigProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.glideProvider = glideProvider;
    this.phoneManagerProvider = phoneManagerProvider;
    this.generalConfigProvider = generalConfigProvider;
  }

  /**
   * Does the same as the constructor but returns the result typed as MembersInjector, so callers
   * depend only on injectMembers.
   */
  public static MembersInjector<EstablishmentsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<RequestManager> glideProvider,
      Provider<PhoneManager> phoneManagerProvider,
      Provider<GeneralConfig> generalConfigProvider) {
    return new EstablishmentsFragment_MembersInjector(androidInjectorProvider, appContextProvider, viewModelFactoryProvider, errorHandlerProvider, locationHelperProvider, glideProvider, phoneManagerProvider, generalConfigProvider);
  }

  @Override
  public void injectMembers(EstablishmentsFragment instance) {
    // The Android injector is set first, then the fields handled by the base fragment's injector,
    // and only then this class's own three fields, following the hierarchy from the outermost
    // parent inward.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseEstablishmentsFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    BaseEstablishmentsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseEstablishmentsFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseEstablishmentsFragment_MembersInjector.injectLocationHelper(instance, locationHelperProvider.get());
    // These three fields belong to EstablishmentsFragment itself and are set through the public
    // static setters below, which can also be called directly with a ready value and no provider.
    injectGlide(instance, glideProvider.get());
    injectPhoneManager(instance, phoneManagerProvider.get());
    injectGeneralConfig(instance, generalConfigProvider.get());
  }

  /**
   * Plain assignment with no null check: whatever value is passed ends up in the field unchanged.
   */
  public static void injectGlide(EstablishmentsFragment instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectPhoneManager(EstablishmentsFragment instance,
      PhoneManager phoneManager) {
    instance.phoneManager = phoneManager;
  }

  public static void injectGeneralConfig(EstablishmentsFragment instance,
      GeneralConfig generalConfig) {
    instance.generalConfig = generalConfig;
  }
}
