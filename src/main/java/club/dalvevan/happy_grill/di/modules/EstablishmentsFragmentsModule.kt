/*
 * Registers six fragment types for dagger.android injection. Each @ContributesAndroidInjector
 * method makes Dagger generate a subcomponent and an injector factory for the type it returns. The
 * module has no bindings of its own, so those subcomponents inherit the bindings of the component
 * that installs it.
 */
package club.dalvevan.happy_grill.di.modules

import club.dalvevan.happy_grill.view.establishment.EstablishmentDetailsFragment
import club.dalvevan.happy_grill.view.establishment.EstablishmentsFragment
import club.dalvevan.happy_grill.view.establishment.MapFragment
import club.dalvevan.happy_grill.view.establishment.PdfMenuFragment
import club.dalvevan.happy_grill.view.establishment.gallery.RestaurantGalleryFragment
import club.dalvevan.happy_grill.view.establishment.gallery.RestaurantGalleryItemFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Injectors of the establishments' screens shown under MainActivity. */
@Module
abstract class EstablishmentsFragmentsModule {

    /**
     * A fragment type may appear in only one such method per component, or its injector factory
     * key is bound twice.
     */
    @ContributesAndroidInjector
    abstract fun establishmentsFragment(): EstablishmentsFragment

    @ContributesAndroidInjector
    abstract fun mapFragment(): MapFragment

    @ContributesAndroidInjector
    abstract fun establishmentDetailsFragment(): EstablishmentDetailsFragment

    @ContributesAndroidInjector
    abstract fun restaurantGalleryFragment(): RestaurantGalleryFragment

    @ContributesAndroidInjector
    abstract fun restaurantGalleryItemFragment(): RestaurantGalleryItemFragment

    @ContributesAndroidInjector
    abstract fun pdfMenuFragment(): PdfMenuFragment
}
