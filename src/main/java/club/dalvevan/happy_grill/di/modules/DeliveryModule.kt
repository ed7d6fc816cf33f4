/*
 * Builds the DeliveryApi from the shared Retrofit and adds five delivery view models to the
 * class-keyed ViewModel map. The outer class holds the instance @Provides method. The abstract
 * nested ViewModels module holds the @Binds entries, because @Binds methods must be abstract.
 * `includes` pulls that nested module in, so installing DeliveryModule alone brings both.
 */
package club.dalvevan.happy_grill.di.modules

import androidx.lifecycle.ViewModel
import club.dalvevan.happy_grill.network.api.DeliveryApi
import club.dalvevan.happy_grill.viewmodel.CatalogViewModel
import club.dalvevan.happy_grill.viewmodel.DeliveryMapViewModel
import club.dalvevan.happy_grill.viewmodel.DeliveryViewModel
import club.dalvevan.happy_grill.viewmodel.EstablishmentsDeliveryViewModel
import club.dalvevan.happy_grill.viewmodel.ProductViewModel
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Singleton
import retrofit2.Retrofit

/** Delivery: its API and the view models of the catalog, the product card, the basket and checkout. */
@Module(includes = [DeliveryModule.ViewModels::class])
class DeliveryModule {

    @Provides
    @Singleton
    fun deliveryApi(retrofit: Retrofit): DeliveryApi = retrofit.create(DeliveryApi::class.java)

    @Module
    abstract class ViewModels {
        // Each @IntoMap entry is keyed by its ViewModelKey class. Two modules keying the same
        // class in one component fail the Dagger build.
        @Binds
        @IntoMap
        @ViewModelKey(DeliveryViewModel::class)
        abstract fun deliveryViewModel(viewModel: DeliveryViewModel): ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(CatalogViewModel::class)
        abstract fun catalogViewModel(viewModel: CatalogViewModel): ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(ProductViewModel::class)
        abstract fun productViewModel(viewModel: ProductViewModel): ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(DeliveryMapViewModel::class)
        abstract fun deliveryMapViewModel(viewModel: DeliveryMapViewModel): ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(EstablishmentsDeliveryViewModel::class)
        abstract fun establishmentsDeliveryViewModel(viewModel: EstablishmentsDeliveryViewModel): ViewModel
    }
}
