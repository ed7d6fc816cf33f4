/*
 * Gives five fragment types a generated dagger.android injector each, so they can be injected with
 * the bindings of the component installing this module.
 */
package club.dalvevan.happy_grill.di.modules

import club.dalvevan.happy_grill.view.delivery.RateDeliveryFragment
import club.dalvevan.happy_grill.view.main.MainFragment
import club.dalvevan.happy_grill.view.news.NewsFragment
import club.dalvevan.happy_grill.view.orders.OrderDetailsFragment
import club.dalvevan.happy_grill.view.orders.OrdersFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Injectors of the main screen, the news, the order history and the delivery rating. */
@Module
abstract class GeneralFragmentsModule {

    /**
     * Listing a fragment here and in another injector module of the same component makes the build
     * fail on a duplicate key.
     */
    @ContributesAndroidInjector
    abstract fun mainFragment(): MainFragment

    @ContributesAndroidInjector
    abstract fun newsFragment(): NewsFragment

    @ContributesAndroidInjector
    abstract fun ordersFragment(): OrdersFragment

    @ContributesAndroidInjector
    abstract fun orderDetailsFragment(): OrderDetailsFragment

    @ContributesAndroidInjector
    abstract fun rateDeliveryFragment(): RateDeliveryFragment
}
