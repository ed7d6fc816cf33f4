/*
 * Dagger MembersInjector for MainFragment. It holds one Provider per injected member and, in
 * injectMembers, takes a value from each provider and writes it into the fragment. The first two
 * values go through the injectors of the DaggerFragment and ContextFragment bases. The rest go
 * through the static methods here, which assign MainFragment's fields directly. Providers are
 * queried on every injectMembers call, so whether the fragment gets a shared object or a new one
 * depends on each provider's binding. Injection must finish before the fragment reads any of these
 * fields.
 */
package club.dalvevan.happy_grill.view.main;

import android.content.Context;

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;
import club.dalvevan.happy_grill.usecases.ErrorHandler;
import club.dalvevan.happy_grill.usecases.PhoneManager;
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper;
import club.dalvevan.happy_grill.view.fragments.ContextFragment_MembersInjector;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  /**
   * Each provider is final and set once by the constructor, in the same order as the constructor
   * and create parameters.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<GeneralConfig> generalConfigProvider;

  private final Provider<PhoneManager> phoneManagerProvider;

  public MainFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<GeneralConfig> generalConfigProvider,
      Provider<PhoneManager> phoneManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.templateBeautyDialogHelperProvider = templateBeautyDialogHelperProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.generalConfigProvider = generalConfigProvider;
    this.phoneManagerProvider = phoneManagerProvider;
  }

  /**
   * Static factory equal to calling the constructor. All seven provider types differ, so passing
   * arguments in the wrong order fails to compile rather than wiring the wrong value.
   */
  public static MembersInjector<MainFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<GeneralConfig> generalConfigProvider,
      Provider<PhoneManager> phoneManagerProvider) {
    return new MainFragment_MembersInjector(androidInjectorProvider, appContextProvider, viewModelFactoryProvider, templateBeautyDialogHelperProvider, errorHandlerProvider, generalConfigProvider, phoneManagerProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Base-class members are set first: the Android injector for DaggerFragment, then appContext
    // for ContextFragment. MainFragment's own fields follow.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ContextFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTemplateBeautyDialogHelper(instance, templateBeautyDialogHelperProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectGeneralConfig(instance, generalConfigProvider.get());
    injectPhoneManager(instance, phoneManagerProvider.get());
  }

  /**
   * Assigns the field directly from another class, so the field cannot be private. Being static,
   * it can set this single member without building a full injector.
   */
  public static void injectViewModelFactory(MainFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTemplateBeautyDialogHelper(MainFragment instance,
      TemplateBeautyDialogHelper templateBeautyDialogHelper) {
    instance.templateBeautyDialogHelper = templateBeautyDialogHelper;
  }

  public static void injectErrorHandler(MainFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectGeneralConfig(MainFragment instance, GeneralConfig generalConfig) {
    instance.generalConfig = generalConfig;
  }

  /**
   * Like the other static inject methods, it does no null check and stores the provider's value as
   * given.
   */
  public static void injectPhoneManager(MainFragment instance, PhoneManager phoneManager) {
    instance.phoneManager = phoneManager;
  }
}
