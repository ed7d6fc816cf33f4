/*
 * Fills the injectable fields of a RestaurantGalleryFragment from three providers held since
 * construction. Each injectMembers call reads all three providers again. It writes the Android
 * injector inherited from DaggerFragment, then the app context owned by ContextFragment, then the
 * transition helper declared on the gallery fragment.
 */
package club.dalvevan.happy_grill.view.establishment.gallery;

import android.content.Context;

import club.dalvevan.happy_grill.usecases.TransitionHelper;
import club.dalvevan.happy_grill.view.fragments.ContextFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class RestaurantGalleryFragment_MembersInjector implements MembersInjector<RestaurantGalleryFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<TransitionHelper> transitionHelperProvider;

  public RestaurantGalleryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<TransitionHelper> transitionHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.transitionHelperProvider = transitionHelperProvider;
  }

  public static MembersInjector<RestaurantGalleryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<TransitionHelper> transitionHelperProvider) {
    return new RestaurantGalleryFragment_MembersInjector(androidInjectorProvider, appContextProvider, transitionHelperProvider);
  }

  @Override
  public void injectMembers(RestaurantGalleryFragment instance) {
    // Parent-class fields are set first through the parents' own static injectors, so this class
    // writes only the field it owns.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ContextFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    injectTransitionHelper(instance, transitionHelperProvider.get());
  }

  /**
   * Assigns the non-private transitionHelper field directly. There is no null check, so a null
   * passed in is stored as it is.
   */
  public static void injectTransitionHelper(RestaurantGalleryFragment instance,
      TransitionHelper transitionHelper) {
    instance.transitionHelper = transitionHelper;
  }
}
