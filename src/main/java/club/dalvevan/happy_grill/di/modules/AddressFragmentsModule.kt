/*
 * Generates a Dagger Android injector subcomponent for each of the three address screens. Each
 * subcomponent is a child of the graph that installs this module, so those screens can be injected
 * with its bindings.
 */
package club.dalvevan.happy_grill.di.modules

import club.dalvevan.happy_grill.view.delivery.map.DeliveryDestinationFragment
import club.dalvevan.happy_grill.view.delivery.map.DeliveryMapFragment
import club.dalvevan.happy_grill.view.delivery.map.SearchBottomSheetDialog
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Injectors of the delivery-address screens shown under MainActivity. */
@Module
abstract class AddressFragmentsModule {

    @ContributesAndroidInjector
    abstract fun deliveryMapFragment(): DeliveryMapFragment

    @ContributesAndroidInjector
    abstract fun deliveryDestinationFragment(): DeliveryDestinationFragment

    @ContributesAndroidInjector
    abstract fun searchBottomSheetDialog(): SearchBottomSheetDialog
}
