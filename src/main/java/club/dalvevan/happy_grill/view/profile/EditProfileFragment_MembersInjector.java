/*
 * Supplies an EditProfileFragment with its ten dependencies, from the Android injector and
 * view-model factory to camera handling, image loading, icons, error handling, profile
 * configuration and country settings. The providers are fixed at construction, either directly or
 * through create, and injectMembers reads each one once per call and writes the results into the
 * fragment in a set order: the Android injector first through DaggerFragment_MembersInjector, then
 * the nine remaining fields through this class's static setters. Every field must be filled before
 * the fragment's code reads it, so injection has to run before the fragment uses them.
 */
package club.dalvevan.happy_grill.view.profile;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import club.dalvevan.happy_grill.config.CountrySettings;
import club.dalvevan.happy_grill.config.GeneralIcons;
import club.dalvevan.happy_grill.config.profile.ProfileConfigHelper;
import club.dalvevan.happy_grill.usecases.ErrorHandler;
import club.dalvevan.happy_grill.usecases.library.base.util.CameraManager;
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  /**
   * Held as providers rather than values so that each injection asks for a value through get;
   * whether that yields a new object or a shared one depends on the binding behind the provider.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider;

  private final Provider<CameraManager> cameraManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RequestManager> glideProvider;

  private final Provider<GeneralIcons> generalIconsProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ProfileConfigHelper> profileConfigHelperProvider;

  private final Provider<CountrySettings> countrySettingsProvider;

  /**
   * Only stores the providers without calling them, so nothing is created until injectMembers
   * runs; no argument is checked for null.
   */
  public EditProfileFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider,
      Provider<CameraManager> cameraManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> glideProvider, Provider<GeneralIcons> generalIconsProvider,
      Provider<Context> appContextProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ProfileConfigHelper> profileConfigHelperProvider,
      Provider<CountrySettings> countrySettingsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.templateBeautyDialogHelperProvider = templateBeautyDialogHelperProvider;
    this.cameraManagerProvider = cameraManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.glideProvider = glideProvider;
    this.generalIconsProvider = generalIconsProvider;
    this.appContextProvider = appContextProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.profileConfigHelperProvider = profileConfigHelperProvider;
    this.countrySettingsProvider = countrySettingsProvider;
  }

  /**
   * Only wraps the constructor, with the same parameter order, and returns the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<EditProfileFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider,
      Provider<CameraManager> cameraManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> glideProvider, Provider<GeneralIcons> generalIconsProvider,
      Provider<Context> appContextProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ProfileConfigHelper> profileConfigHelperProvider,
      Provider<CountrySettings> countrySettingsProvider) {
    return new EditProfileFragment_MembersInjector(androidInjectorProvider, templateBeautyDialogHelperProvider, cameraManagerProvider, viewModelFactoryProvider, glideProvider, generalIconsProvider, appContextProvider, errorHandlerProvider, profileConfigHelperProvider, countrySettingsProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    // If any provider's get throws, the fields written before it stay set and the ones after it
    // stay unassigned, so the fragment can be left partly filled.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTemplateBeautyDialogHelper(instance, templateBeautyDialogHelperProvider.get());
    injectCameraManager(instance, cameraManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectGlide(instance, glideProvider.get());
    injectGeneralIcons(instance, generalIconsProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectProfileConfigHelper(instance, profileConfigHelperProvider.get());
    injectCountrySettings(instance, countrySettingsProvider.get());
  }

  /**
   * Each static setter writes one field directly with no checks, so the matching fields in
   * EditProfileFragment cannot be private, and a setter can be called on its own to set just that
   * field.
   */
  public static void injectTemplateBeautyDialogHelper(EditProfileFragment instance,
      TemplateBeautyDialogHelper templateBeautyDialogHelper) {
    instance.templateBeautyDialogHelper = templateBeautyDialogHelper;
  }

  public static void injectCameraManager(EditProfileFragment instance,
      CameraManager cameraManager) {
    instance.cameraManager = cameraManager;
  }

  /**
   * The fragment receives the general ViewModelProvider.Factory type here, not a project-specific
   * factory class.
   */
  public static void injectViewModelFactory(EditProfileFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectGlide(EditProfileFragment instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectGeneralIcons(EditProfileFragment instance,
      GeneralIcons generalIcons) {
    instance.generalIcons = generalIcons;
  }

  /**
   * Unlike AboutUsFragment, whose context is set through ContextFragment_MembersInjector, this
   * fragment's appContext is set by a setter of this class.
   */
  public static void injectAppContext(EditProfileFragment instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectErrorHandler(EditProfileFragment instance,
      ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectProfileConfigHelper(EditProfileFragment instance,
      ProfileConfigHelper profileConfigHelper) {
    instance.profileConfigHelper = profileConfigHelper;
  }

  public static void injectCountrySettings(EditProfileFragment instance,
      CountrySettings countrySettings) {
    instance.countrySettings = countrySettings;
  }
}
