/*
 * Gives each delivery screen its own Dagger Android injector, from the catalog and product dialog
 * to the basket, checkout and payment. These fragments and dialogs can then be injected through
 * MainActivity's graph. Each annotated method generates a subcomponent of the graph that installs
 * this module. The methods are abstract and are never called at runtime.
 */
package club.dalvevan.happy_grill.di.modules

import club.dalvevan.happy_grill.view.delivery.basket.BasketFragment
import club.dalvevan.happy_grill.view.delivery.card.ProductBottomDialog
import club.dalvevan.happy_grill.view.delivery.catalog.CatalogFragment
import club.dalvevan.happy_grill.view.delivery.checkout.CheckoutFragment
import club.dalvevan.happy_grill.view.delivery.catalog.CatalogLoaderFragment
import club.dalvevan.happy_grill.view.delivery.establishments.EstablishmentsDeliveryFragment
import club.dalvevan.happy_grill.view.delivery.payment.PaymentFragment
import club.dalvevan.happy_grill.view.establishment.CityBottomSheetDialog
import club.dalvevan.happy_grill.view.establishment.changeEstablishment.ChangeEstablishmentFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Injectors of the delivery screens shown under MainActivity. */
@Module
abstract class DeliveryFragmentsModule {

    /**
     * The catalog and its loader get separate injectors, each building its own subcomponent when
     * that fragment is injected.
     */
    @ContributesAndroidInjector
    abstract fun catalogFragment(): CatalogFragment

    @ContributesAndroidInjector
    abstract fun catalogLoaderFragment(): CatalogLoaderFragment

    @ContributesAndroidInjector
    abstract fun productBottomDialog(): ProductBottomDialog

    @ContributesAndroidInjector
    abstract fun establishmentsDeliveryFragment(): EstablishmentsDeliveryFragment

    @ContributesAndroidInjector
    abstract fun cityBottomSheetDialog(): CityBottomSheetDialog

    @ContributesAndroidInjector
    abstract fun basketFragment(): BasketFragment

    @ContributesAndroidInjector
    abstract fun changeEstablishmentFragment(): ChangeEstablishmentFragment

    @ContributesAndroidInjector
    abstract fun checkoutFragment(): CheckoutFragment

    @ContributesAndroidInjector
    abstract fun paymentFragment(): PaymentFragment
}
