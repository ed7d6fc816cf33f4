/*
 * Fills the fields of a RestaurantGalleryItemFragment from four providers. It follows the same
 * order as the gallery fragment injector: the Android injector from DaggerFragment, the app
 * context from ContextFragment, then the fragment's own fields. Here those own fields are both a
 * transition helper and a view-model factory. The providers are queried again on each
 * injectMembers call rather than once.
 */
package club.dalvevan.happy_grill.view.establishment.gallery;

import android.content.Context;

import club.dalvevan.happy_grill.usecases.TransitionHelper;
import club.dalvevan.happy_grill.view.fragments.ContextFragment_MembersInjector;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class RestaurantGalleryItemFragment_MembersInjector implements MembersInjector<RestaurantGalleryItemFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<TransitionHelper> transitionHelperProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * The constructor only stores the providers; nothing is fetched until injectMembers runs.
   */
  public RestaurantGalleryItemFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider, Provider<TransitionHelper> transitionHelperProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.transitionHelperProvider = transitionHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RestaurantGalleryItemFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider, Provider<TransitionHelper> transitionHelperProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new RestaurantGalleryItemFragment_MembersInjector(androidInjectorProvider, appContextProvider, transitionHelperProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RestaurantGalleryItemFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ContextFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    injectTransitionHelper(instance, transitionHelperProvider.get());
    // The view-model factory is the one dependency this item fragment takes beyond what the
    // gallery fragment takes. It is written last, after every other field is set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so the field can be set without a full injector. The value is stored without any
   * check.
   */
  public static void injectTransitionHelper(RestaurantGalleryItemFragment instance,
      TransitionHelper transitionHelper) {
    instance.transitionHelper = transitionHelper;
  }

  /**
   * Stores the factory in the fragment's non-private field without any check, so a null passed in
   * is stored as it is.
   */
  public static void injectViewModelFactory(RestaurantGalleryItemFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
