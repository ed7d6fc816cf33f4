/*
 * Fills a MapFragment's injected members from three providers. Each injectMembers call takes one
 * value from every provider. The Android injector is set through DaggerFragment_MembersInjector,
 * then the view model factory and application context are written into the fragment's fields by
 * this class's static setters.
 */
package club.dalvevan.happy_grill.view.establishment;

import android.content.Context;

import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Context> appContextProvider;

  public MapFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Context> appContextProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<MapFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Context> appContextProvider) {
    return new MapFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, appContextProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // The parent's Android injector is set before the fragment's own two fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppContext(instance, appContextProvider.get());
  }

  /**
   * Plain field assignment with no checks; it can also be called on its own to set just this field
   * without a provider.
   */
  public static void injectViewModelFactory(MapFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppContext(MapFragment instance, Context appContext) {
    instance.appContext = appContext;
  }
}
