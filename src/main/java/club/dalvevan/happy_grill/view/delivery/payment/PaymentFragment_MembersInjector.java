/*
 * Fills the injected fields of a PaymentFragment from five providers. The constructor, or create,
 * only stores the providers, and nothing is resolved until injectMembers runs. That method first
 * hands the dispatching injector to the DaggerFragment base through its own injector, then assigns
 * the remaining four fields by direct field access. Because those fields are written directly,
 * they must be visible from this package in PaymentFragment. The static inject methods set a
 * single field from a value the caller already has, bypassing the providers.
 */
package club.dalvevan.happy_grill.view.delivery.payment;

import android.content.Context;

import club.dalvevan.happy_grill.usecases.library.base.usecases.DomainSwitchHelper;
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  /**
   * Unlike the other providers, its value is not stored on a field here but passed to
   * DaggerFragment_MembersInjector, which sets the base class's injector.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<DomainSwitchHelper> domainSwitchHelperProvider;

  /**
   * Stores the providers without calling get(), so building the injector creates none of the
   * dependencies.
   */
  public PaymentFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DomainSwitchHelper> domainSwitchHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.templateBeautyDialogHelperProvider = templateBeautyDialogHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.domainSwitchHelperProvider = domainSwitchHelperProvider;
  }

  public static MembersInjector<PaymentFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DomainSwitchHelper> domainSwitchHelperProvider) {
    // Builds a new injector on every call; it is equivalent to calling the constructor.
    return new PaymentFragment_MembersInjector(androidInjectorProvider, appContextProvider, templateBeautyDialogHelperProvider, viewModelFactoryProvider, domainSwitchHelperProvider);
  }

  @Override
  public void injectMembers(PaymentFragment instance) {
    // Runs before the subclass fields are assigned, so base-class injection comes first; nothing
    // assigned after it in this method depends on it.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each get() is called once per injection. Whether two fragments share the same object
    // therefore depends on how the provider is bound, not on this class.
    instance.appContext = appContextProvider.get();
    instance.templateBeautyDialogHelper = templateBeautyDialogHelperProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.domainSwitchHelper = domainSwitchHelperProvider.get();
  }

  /**
   * Writes one field with no provider involved, overwriting any value injectMembers set earlier.
   */
  public static void injectAppContext(PaymentFragment instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectTemplateBeautyDialogHelper(PaymentFragment instance,
      TemplateBeautyDialogHelper templateBeautyDialogHelper) {
    instance.templateBeautyDialogHelper = templateBeautyDialogHelper;
  }

  public static void injectViewModelFactory(PaymentFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDomainSwitchHelper(PaymentFragment instance,
      DomainSwitchHelper domainSwitchHelper) {
    instance.domainSwitchHelper = domainSwitchHelper;
  }
}
