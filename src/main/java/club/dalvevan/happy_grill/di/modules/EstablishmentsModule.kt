/*
 * Provides RestaurantApi from the shared Retrofit, an unscoped LocationHelper, and five
 * establishment view models through the nested ViewModels module that `includes` brings in. Only
 * the API is @Singleton.
 */
package club.dalvevan.happy_grill.di.modules

import androidx.lifecycle.ViewModel
import club.dalvevan.happy_grill.network.api.RestaurantApi
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper
import club.dalvevan.happy_grill.viewmodel.CityBottomSheetViewModel
import club.dalvevan.happy_grill.viewmodel.MapViewModel
import club.dalvevan.happy_grill.viewmodel.restaurants.PdfMenuViewModel
import club.dalvevan.happy_grill.viewmodel.restaurants.RestaurantDetailsViewModel
import club.dalvevan.happy_grill.viewmodel.restaurants.RestaurantsViewModel
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Singleton
import retrofit2.Retrofit

/** The establishments' API, view models and location helper. */
@Module(includes = [EstablishmentsModule.ViewModels::class])
class EstablishmentsModule {

    @Provides
    @Singleton
    fun restaurantApi(retrofit: Retrofit): RestaurantApi = retrofit.create(RestaurantApi::class.java)

    /** One per screen: it holds the screen's pending location request. */
    @Provides
    fun locationHelper() = LocationHelper()

    @Module
    abstract class ViewModels {
        @Binds
        @IntoMap
        @ViewModelKey(RestaurantsViewModel::class)
        abstract fun restaurantsViewModel(viewModel: RestaurantsViewModel): ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(MapViewModel::class)
        abstract fun mapViewModel(viewModel: MapViewModel): ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(CityBottomSheetViewModel::class)
        abstract fun cityBottomSheetViewModel(viewModel: CityBottomSheetViewModel): ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(RestaurantDetailsViewModel::class)
        abstract fun restaurantDetailsViewModel(viewModel: RestaurantDetailsViewModel): ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(PdfMenuViewModel::class)
        abstract fun pdfMenuViewModel(viewModel: PdfMenuViewModel): ViewModel
    }
}
