package club.dalvevan.happy_grill.di.modules

import android.content.Context
import androidx.lifecycle.ViewModel
import club.dalvevan.happy_grill.network.api.AddressApi
import club.dalvevan.happy_grill.viewmodel.SearchBottomSheetViewModel
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Singleton
import retrofit2.Retrofit

/** The delivery address: saved addresses, the Places client and the address search's view model. */
@Module(includes = [AddressModule.ViewModels::class])
class AddressModule {

    @Provides
    @Singleton
    fun addressApi(retrofit: Retrofit): AddressApi = retrofit.create(AddressApi::class.java)

    /** Places is initialised in App.onCreate, before anything is injected that needs it. */
    @Provides
    fun placesClient(context: Context): PlacesClient = Places.createClient(context)

    @Module
    abstract class ViewModels {
        @Binds
        @IntoMap
        @ViewModelKey(SearchBottomSheetViewModel::class)
        abstract fun searchBottomSheetViewModel(viewModel: SearchBottomSheetViewModel): ViewModel
    }
}
