/*
 * Binds two view models into the class-keyed map and provides OrdersApi and NewsApi from the
 * shared Retrofit, one of each per component.
 */
package club.dalvevan.happy_grill.di.modules

import androidx.lifecycle.ViewModel
import club.dalvevan.happy_grill.network.api.NewsApi
import club.dalvevan.happy_grill.network.api.OrdersApi
import club.dalvevan.happy_grill.viewmodel.GeneralViewModel
import club.dalvevan.happy_grill.viewmodel.OrderHistoryViewModel
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Singleton
import retrofit2.Retrofit

/** The main screen with its news, the order history and the rating of a delivered order. */
@Module
abstract class GeneralModule {

    @Binds
    @IntoMap
    @ViewModelKey(OrderHistoryViewModel::class)
    abstract fun orderHistoryViewModel(viewModel: OrderHistoryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(GeneralViewModel::class)
    abstract fun generalViewModel(viewModel: GeneralViewModel): ViewModel

    @Module
    companion object {
        @JvmStatic
        @Provides
        @Singleton
        fun ordersApi(retrofit: Retrofit): OrdersApi = retrofit.create(OrdersApi::class.java)

        @JvmStatic
        @Provides
        @Singleton
        fun newsApi(retrofit: Retrofit): NewsApi = retrofit.create(NewsApi::class.java)
    }
}
