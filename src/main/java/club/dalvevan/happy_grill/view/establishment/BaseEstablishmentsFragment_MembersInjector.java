/*
 * Fills the injected fields of a BaseEstablishmentsFragment from five stored providers. Providers
 * are kept on construction and resolved one by one in injectMembers. The dispatching injector goes
 * to the DaggerFragment base first, and each remaining value is written straight into the
 * fragment's package-visible field. Static inject methods let a caller set any one of those fields
 * from a value it already holds.
 */
package club.dalvevan.happy_grill.view.establishment;

import android.content.Context;

import club.dalvevan.happy_grill.usecases.ErrorHandler;
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BaseEstablishmentsFragment_MembersInjector implements MembersInjector<BaseEstablishmentsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  /**
   * Stores the providers without calling get(), so creating the injector does not create any
   * dependency.
   */
  public BaseEstablishmentsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  public static MembersInjector<BaseEstablishmentsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new BaseEstablishmentsFragment_MembersInjector(androidInjectorProvider, appContextProvider, viewModelFactoryProvider, errorHandlerProvider, locationHelperProvider);
  }

  @Override
  public void injectMembers(BaseEstablishmentsFragment instance) {
    // The base class's injector field is not assigned here; DaggerFragment's own injector sets it,
    // before the subclass fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    instance.appContext = appContextProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
    // Last field assigned; a fresh get() per call means each fragment instance receives whatever
    // the provider returns at that moment.
    instance.locationHelper = locationHelperProvider.get();
  }

  /**
   * Sets one field with no provider involved; each of these static setters overwrites any value
   * injectMembers put there earlier.
   */
  public static void injectAppContext(BaseEstablishmentsFragment instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectViewModelFactory(BaseEstablishmentsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectErrorHandler(BaseEstablishmentsFragment instance,
      ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectLocationHelper(BaseEstablishmentsFragment instance,
      LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }
}
