/*
 * Fills the injectable fields of an EstablishmentDetailsFragment from nine Dagger Providers. The
 * constructor, or create, captures the providers. injectMembers then calls get on each provider
 * and assigns the result to the fragment. It does so in a fixed order: first the Android injector
 * through DaggerFragment_MembersInjector, then the fragment's own fields. Each static inject
 * method writes one field directly, and each can also be called on its own without an injector
 * instance. Because those writes happen from this package, the target fields cannot be private.
 */
package club.dalvevan.happy_grill.view.establishment;

import android.content.Context;

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;
import club.dalvevan.happy_grill.usecases.PhoneManager;
import club.dalvevan.happy_grill.usecases.TransitionHelper;
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper;
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Stateless apart from its providers; one instance can inject any number of fragments.
 */
public final class EstablishmentDetailsFragment_MembersInjector implements MembersInjector<EstablishmentDetailsFragment> {

    /**
     * Providers are stored, not values, so each injectMembers call asks them again; whether two
     * fragments receive the same object depends on how each provider is scoped.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<Context> appContextProvider;
    private final Provider<ViewModelFactory> viewModelFactoryProvider;
    private final Provider<PhoneManager> phoneManagerProvider;
    private final Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider;
    private final Provider<LocationHelper> locationHelperProvider;
    private final Provider<RequestManager> glideProvider;
    private final Provider<TransitionHelper> transitionHelperProvider;
    private final Provider<GeneralConfig> generalConfigProvider;


    /**
     * Keeps the nine providers in the order they are passed; a provider swapped with another of
     * the same type would silently feed the wrong field.
     */
    public EstablishmentDetailsFragment_MembersInjector(
        Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
        Provider<Context> appContextProvider,
        Provider<ViewModelFactory> viewModelFactoryProvider,
        Provider<PhoneManager> phoneManagerProvider,
        Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider,
        Provider<LocationHelper> locationHelperProvider,
        Provider<RequestManager> glideProvider,
        Provider<TransitionHelper> transitionHelperProvider,
        Provider<GeneralConfig> generalConfigProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.appContextProvider = appContextProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.phoneManagerProvider = phoneManagerProvider;
        this.templateBeautyDialogHelperProvider = templateBeautyDialogHelperProvider;
        this.locationHelperProvider = locationHelperProvider;
        this.glideProvider = glideProvider;
        this.transitionHelperProvider = transitionHelperProvider;
        this.generalConfigProvider = generalConfigProvider;
    }

    /**
     * Returns the MembersInjector interface, so callers only depend on injectMembers and not on
     * this class.
     */
    public static MembersInjector<EstablishmentDetailsFragment> create(
        Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
        Provider<Context> appContextProvider,
        Provider<ViewModelFactory> viewModelFactoryProvider,
        Provider<PhoneManager> phoneManagerProvider,
        Provider<TemplateBeautyDialogHelper> templateBeautyDialogHelperProvider,
        Provider<LocationHelper> locationHelperProvider,
        Provider<RequestManager> glideProvider,
        Provider<TransitionHelper> transitionHelperProvider,
        Provider<GeneralConfig> generalConfigProvider) {

        return new EstablishmentDetailsFragment_MembersInjector(
            androidInjectorProvider,
            appContextProvider,
            viewModelFactoryProvider,
            phoneManagerProvider,
            templateBeautyDialogHelperProvider,
            locationHelperProvider,
            glideProvider,
            transitionHelperProvider,
            generalConfigProvider
        );
    }

    /**
     * Every provider is called on each injection, so the fragment must not rely on any of these
     * fields before this method has run.
     */
    @Override
    public void injectMembers(EstablishmentDetailsFragment instance) {

        // The Android injector is set first, through the base fragment's own injector, before the
        // fields this fragment declares.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectAppContext(instance, appContextProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectPhoneManager(instance, phoneManagerProvider.get());
        injectTemplateBeautyDialogHelper(instance, templateBeautyDialogHelperProvider.get());
        injectLocationHelper(instance, locationHelperProvider.get());
        injectGlide(instance, glideProvider.get());
        injectTransitionHelper(instance, transitionHelperProvider.get());
        injectGeneralConfig(instance, generalConfigProvider.get());

    }

    /**
     * Plain field assignment with no null check, so a null from a provider is stored as is.
     */
    public static void injectAppContext(EstablishmentDetailsFragment establishmentDetailsFragment, Context appContext) {
        establishmentDetailsFragment.appContext = appContext;
    }

    public static void injectViewModelFactory(EstablishmentDetailsFragment establishmentDetailsFragment, ViewModelFactory viewModelFactory) {
        establishmentDetailsFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectPhoneManager(EstablishmentDetailsFragment establishmentDetailsFragment, PhoneManager phoneManager) {
        establishmentDetailsFragment.phoneManager = phoneManager;
    }

    public static void injectTemplateBeautyDialogHelper(EstablishmentDetailsFragment establishmentDetailsFragment, TemplateBeautyDialogHelper templateBeautyDialogHelper) {
        establishmentDetailsFragment.templateBeautyDialogHelper = templateBeautyDialogHelper;
    }

    public static void injectLocationHelper(EstablishmentDetailsFragment establishmentDetailsFragment, LocationHelper locationHelper) {
        establishmentDetailsFragment.locationHelper = locationHelper;
    }

    /**
     * Stores the Glide RequestManager under the field named glide.
     */
    public static void injectGlide(EstablishmentDetailsFragment establishmentDetailsFragment, RequestManager glide) {
        establishmentDetailsFragment.glide = glide;
    }

    public static void injectTransitionHelper(EstablishmentDetailsFragment establishmentDetailsFragment, TransitionHelper transitionHelper) {
        establishmentDetailsFragment.transitionHelper = transitionHelper;
    }

    public static void injectGeneralConfig(EstablishmentDetailsFragment establishmentDetailsFragment, GeneralConfig generalConfig) {
        establishmentDetailsFragment.generalConfig = generalConfig;
    }

}
