package club.dalvevan.happy_grill.di.modules

import club.dalvevan.happy_grill.view.establishment.EstablishmentsFragment
import club.dalvevan.happy_grill.view.establishment.MapFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Injectors of the establishments' screens shown under MainActivity. */
@Module
abstract class EstablishmentsFragmentsModule {

    @ContributesAndroidInjector
    abstract fun establishmentsFragment(): EstablishmentsFragment

    @ContributesAndroidInjector
    abstract fun mapFragment(): MapFragment
}
