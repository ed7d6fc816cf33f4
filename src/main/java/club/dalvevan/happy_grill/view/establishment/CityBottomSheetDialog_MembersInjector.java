/*
 * Fills the two injected fields of a CityBottomSheetDialog by calling each stored provider in
 * injectMembers and writing the result into the dialog's field. Unlike the fragment injectors, it
 * has no dispatching-injector provider and makes no base-class injection call.
 */
package club.dalvevan.happy_grill.view.establishment;

import android.content.Context;

import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CityBottomSheetDialog_MembersInjector implements MembersInjector<CityBottomSheetDialog> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Keeps the providers only; nothing is resolved until injectMembers runs.
   */
  public CityBottomSheetDialog_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Context> appContextProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<CityBottomSheetDialog> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Context> appContextProvider) {
    return new CityBottomSheetDialog_MembersInjector(viewModelFactoryProvider, appContextProvider);
  }

  @Override
  public void injectMembers(CityBottomSheetDialog instance) {
    // The two assignments are independent, so their order carries no meaning here.
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.appContext = appContextProvider.get();
  }

  public static void injectViewModelFactory(CityBottomSheetDialog instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppContext(CityBottomSheetDialog instance, Context appContext) {
    instance.appContext = appContext;
  }
}
