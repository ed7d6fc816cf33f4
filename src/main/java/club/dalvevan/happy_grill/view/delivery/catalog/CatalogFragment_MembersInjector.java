/*
 * Sets the dependencies of a CatalogFragment from Dagger providers. The constructor or create
 * stores one Provider per dependency, and each injectMembers call asks every provider for a value
 * and assigns it. The fields set through the member injectors of DaggerFragment, ContextFragment
 * and FragmentWithBasket come first, then the remaining six through the static inject methods
 * below. Because Provider.get runs on every call, whether a fragment receives a fresh or a shared
 * object depends on how each provider is bound, not on this class.
 */
package club.dalvevan.happy_grill.view.delivery.catalog;

import android.content.Context;

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;
import club.dalvevan.happy_grill.delivery.managers.CategoryManager;
import club.dalvevan.happy_grill.usecases.ErrorHandler;
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper;
import club.dalvevan.happy_grill.utils.ViewFormatHelper;
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper;
import club.dalvevan.happy_grill.view.delivery.FragmentWithBasket_MembersInjector;
import club.dalvevan.happy_grill.view.delivery.managers.BasketManager;
import club.dalvevan.happy_grill.view.fragments.ContextFragment_MembersInjector;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CatalogFragment_MembersInjector implements MembersInjector<CatalogFragment> {
  /**
   * The eleven providers are kept for the injector's lifetime and are queried only inside
   * injectMembers, never at construction.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<ViewFormatHelper> formatHelperProvider;

  private final Provider<GeneralConfig> generalConfigProvider;

  private final Provider<RequestManager> glideProvider;

  private final Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<BasketManager> basketManagerProvider;

  private final Provider<CategoryManager> categoryManagerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  /**
   * Takes the providers in the same order as create. Every parameter has a distinct type, so
   * passing them in the wrong order fails to compile instead of wiring a wrong dependency.
   */
  public CatalogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ViewFormatHelper> formatHelperProvider,
      Provider<GeneralConfig> generalConfigProvider, Provider<RequestManager> glideProvider,
      Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<BasketManager> basketManagerProvider,
      Provider<CategoryManager> categoryManagerProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.formatHelperProvider = formatHelperProvider;
    this.generalConfigProvider = generalConfigProvider;
    this.glideProvider = glideProvider;
    this.templateBeautyDialogHelperProvider = templateBeautyDialogHelperProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.basketManagerProvider = basketManagerProvider;
    this.categoryManagerProvider = categoryManagerProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged to the constructor and returns the result
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<CatalogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ViewFormatHelper> formatHelperProvider,
      Provider<GeneralConfig> generalConfigProvider, Provider<RequestManager> glideProvider,
      Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<BasketManager> basketManagerProvider,
      Provider<CategoryManager> categoryManagerProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new CatalogFragment_MembersInjector(androidInjectorProvider, appContextProvider, viewModelFactoryProvider, formatHelperProvider, generalConfigProvider, glideProvider, templateBeautyDialogHelperProvider, errorHandlerProvider, basketManagerProvider, categoryManagerProvider, locationHelperProvider);
  }

  @Override
  public void injectMembers(CatalogFragment instance) {
    // Injection runs from the Android injector, through the application context and the three
    // basket-fragment fields, to the catalog-specific ones. If any provider's get throws,
    // injection stops there and the later fields stay unset.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ContextFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    FragmentWithBasket_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    FragmentWithBasket_MembersInjector.injectFormatHelper(instance, formatHelperProvider.get());
    FragmentWithBasket_MembersInjector.injectGeneralConfig(instance, generalConfigProvider.get());
    injectGlide(instance, glideProvider.get());
    injectTemplateBeautyDialogHelper(instance, templateBeautyDialogHelperProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectBasketManager(instance, basketManagerProvider.get());
    injectCategoryManager(instance, categoryManagerProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be visible from this package, that is, not
   * private in CatalogFragment. Being public and static, each of these methods can also be called
   * on its own to set one dependency.
   */
  public static void injectGlide(CatalogFragment instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectTemplateBeautyDialogHelper(CatalogFragment instance,
      TemplateBeautyDialogHelper templateBeautyDialogHelper) {
    instance.templateBeautyDialogHelper = templateBeautyDialogHelper;
  }

  public static void injectErrorHandler(CatalogFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  /**
   * Stores whatever the provider returned, exactly as given; no check is made on the value before
   * assignment.
   */
  public static void injectBasketManager(CatalogFragment instance, BasketManager basketManager) {
    instance.basketManager = basketManager;
  }

  public static void injectCategoryManager(CatalogFragment instance,
      CategoryManager categoryManager) {
    instance.categoryManager = categoryManager;
  }

  /**
   * The last field set by injectMembers, after every other dependency is already in place on the
   * fragment.
   */
  public static void injectLocationHelper(CatalogFragment instance,
      LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }
}
