package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.model.network.dtos.CityObject
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import javax.inject.Inject
import timber.log.Timber

/**
 * The city choice: the names of the cities (MainActivityViewModel publishes them), and the chosen
 * one stored as the current city, which every EstablishmentLocationViewModel follows.
 */
class CityBottomSheetViewModel @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    private var cities: List<CityObject> = emptyList()
    private val _citiesLoaded = MutableLiveData<List<String>>()
    val citiesLoaded: LiveData<List<String>> = _citiesLoaded

    fun onCreate() {
        RxBusBehaviour.listen(RxEvent.CitiesLoaded::class.java).subscribe({ event ->
            cities = event.cities
            _citiesLoaded.value = event.cities.map { it.cityName }
        }, Timber::e).also { addDisposable(it) }
    }

    /** Stores the city at [position] as the current one; [callback] gets false: nothing else must be cleared first. */
    fun cityChoosed(position: Int, callback: (dontShow: Boolean) -> Unit) {
        val city = cities.getOrNull(position) ?: return
        sharedPreferencesHelper.currentCity = city.id
        callback(false)
    }
}
