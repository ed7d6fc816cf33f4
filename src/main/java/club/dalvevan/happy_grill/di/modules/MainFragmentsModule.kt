package club.dalvevan.happy_grill.di.modules

import club.dalvevan.happy_grill.view.delivery.DeliveryFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Injectors of the fragments shown under MainActivity. */
@Module
abstract class MainFragmentsModule {

    @ContributesAndroidInjector
    abstract fun deliveryFragment(): DeliveryFragment
}
