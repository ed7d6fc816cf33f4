/*
 * Fills the five injected fields of a FragmentWithBasket from Dagger providers. The constructor,
 * or create, keeps the providers. Each injectMembers call then fetches one value from every
 * provider and writes it in. It sets the android injector and app context first, through the
 * injectors of the parent fragment types, then the view model factory, format helper and general
 * config. Each of the last three setters is public and static, so one field can be set on its own.
 */
package club.dalvevan.happy_grill.view.delivery;

import android.content.Context;

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;
import club.dalvevan.happy_grill.utils.ViewFormatHelper;
import club.dalvevan.happy_grill.view.fragments.ContextFragment_MembersInjector;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FragmentWithBasket_MembersInjector implements MembersInjector<FragmentWithBasket> {
  /**
   * Each provider is asked for a value on every injectMembers call, not once when this object is
   * built.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<ViewFormatHelper> formatHelperProvider;

  private final Provider<GeneralConfig> generalConfigProvider;

  public FragmentWithBasket_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ViewFormatHelper> formatHelperProvider,
      Provider<GeneralConfig> generalConfigProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.formatHelperProvider = formatHelperProvider;
    this.generalConfigProvider = generalConfigProvider;
  }

  public static MembersInjector<FragmentWithBasket> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ViewFormatHelper> formatHelperProvider,
      Provider<GeneralConfig> generalConfigProvider) {
    return new FragmentWithBasket_MembersInjector(androidInjectorProvider, appContextProvider, viewModelFactoryProvider, formatHelperProvider, generalConfigProvider);
  }

  @Override
  public void injectMembers(FragmentWithBasket instance) {
    // Parent-type fields are set first. A provider that throws stops the sequence, leaving the
    // later fields as they were.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ContextFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFormatHelper(instance, formatHelperProvider.get());
    injectGeneralConfig(instance, generalConfigProvider.get());
  }

  /**
   * Writes the field directly, so viewModelFactory must not be private and must be reachable on
   * FragmentWithBasket from this package. The same applies to formatHelper and generalConfig
   * below.
   */
  public static void injectViewModelFactory(FragmentWithBasket instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFormatHelper(FragmentWithBasket instance,
      ViewFormatHelper formatHelper) {
    instance.formatHelper = formatHelper;
  }

  public static void injectGeneralConfig(FragmentWithBasket instance,
      GeneralConfig generalConfig) {
    instance.generalConfig = generalConfig;
  }
}
