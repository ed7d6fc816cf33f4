/*
 * Per-activity child of AppComponent. It is created with the hosting activity and its back-press
 * selector bound as instances, then injects MainActivity. The listed fragment modules supply the
 * injectors for the screens that MainActivity hosts. The component carries no scope annotation, so
 * none of its own bindings are cached per activity.
 */
package club.dalvevan.happy_grill.di.components

import androidx.fragment.app.FragmentActivity
import club.dalvevan.happy_grill.di.modules.AddressFragmentsModule
import club.dalvevan.happy_grill.di.modules.DeliveryFragmentsModule
import club.dalvevan.happy_grill.di.modules.FavouritesFragmentsModule
import club.dalvevan.happy_grill.di.modules.LoyaltyFragmentsModule
import club.dalvevan.happy_grill.di.modules.MainActivityModule
import club.dalvevan.happy_grill.di.modules.EstablishmentsFragmentsModule
import club.dalvevan.happy_grill.di.modules.GeneralFragmentsModule
import club.dalvevan.happy_grill.di.modules.MainFragmentsModule
import club.dalvevan.happy_grill.di.modules.ProfileFragmentsModule
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.activity.interfaces.OnBackPressedSelector
import dagger.BindsInstance
import dagger.Subcomponent

/**
 * The main screen and the fragments it hosts (MainActivity is their fragment injector).
 */
@Subcomponent(
    modules = [
        MainFragmentsModule::class,
        MainActivityModule::class,
        LoyaltyFragmentsModule::class,
        EstablishmentsFragmentsModule::class,
        ProfileFragmentsModule::class,
        DeliveryFragmentsModule::class,
        FavouritesFragmentsModule::class,
        AddressFragmentsModule::class,
        GeneralFragmentsModule::class
    ]
)
interface MainActivityComponent {

    fun inject(activity: MainActivity)

    @Subcomponent.Factory
    interface Factory {
        // Both arguments become injectable, as FragmentActivity and OnBackPressedSelector, in this
        // graph and in the subcomponents its fragment modules generate.
        fun create(
            @BindsInstance activity: FragmentActivity,
            @BindsInstance backPressedSelector: OnBackPressedSelector
        ): MainActivityComponent
    }
}
