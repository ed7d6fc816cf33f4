/*
 * Fills the injectable fields of a ChangeEstablishmentFragment from six providers. The constructor
 * or create stores the providers. On each call, injectMembers asks every provider for a value and
 * writes it into the fragment in a fixed order. First comes the Android injector inherited from
 * DaggerFragment, then four fields owned by BaseEstablishmentsFragment through that class's static
 * injectors, and last the dialog helper declared on this fragment. Nothing is cached here, so
 * whether a fragment gets a shared or a fresh instance depends on each provider.
 */
package club.dalvevan.happy_grill.view.establishment.changeEstablishment;

import android.content.Context;

import club.dalvevan.happy_grill.usecases.ErrorHandler;
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper;
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper;
import club.dalvevan.happy_grill.view.establishment.BaseEstablishmentsFragment_MembersInjector;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ChangeEstablishmentFragment_MembersInjector implements MembersInjector<ChangeEstablishmentFragment> {
  /**
   * Providers are held instead of values, so each injectMembers call fetches its own values at
   * injection time.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<TemplateBeautyDialogHelper> dialogHelperProvider;

  public ChangeEstablishmentFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<LocationHelper> locationHelperProvider,
      Provider<TemplateBeautyDialogHelper> dialogHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.dialogHelperProvider = dialogHelperProvider;
  }

  /**
   * A static factory equivalent to the constructor. It returns the interface type, so callers need
   * not depend on this class.
   */
  public static MembersInjector<ChangeEstablishmentFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<LocationHelper> locationHelperProvider,
      Provider<TemplateBeautyDialogHelper> dialogHelperProvider) {
    return new ChangeEstablishmentFragment_MembersInjector(androidInjectorProvider, appContextProvider, viewModelFactoryProvider, errorHandlerProvider, locationHelperProvider, dialogHelperProvider);
  }

  @Override
  public void injectMembers(ChangeEstablishmentFragment instance) {
    // Superclass fields are written first. If a provider throws, injection stops and the later
    // fields, dialogHelper included, stay unset.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseEstablishmentsFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    BaseEstablishmentsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseEstablishmentsFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseEstablishmentsFragment_MembersInjector.injectLocationHelper(instance, locationHelperProvider.get());
    // The dialog helper is the only field declared on ChangeEstablishmentFragment itself, so it is
    // the one field this class writes through its own method.
    injectDialogHelper(instance, dialogHelperProvider.get());
  }

  /**
   * Public and static, so other code can set the field without building providers. The field must
   * be non-private for this package to assign it, and the value is stored as given, null included.
   */
  public static void injectDialogHelper(ChangeEstablishmentFragment instance,
      TemplateBeautyDialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
