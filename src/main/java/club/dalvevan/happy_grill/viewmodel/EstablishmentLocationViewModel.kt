/*
 * An abstract view model that loads the establishments for the stored city and orders them by
 * distance from the device when location is available. Its onCreate subscribes to city changes in
 * shared preferences, to the cities loaded on the behaviour bus, to location permission results
 * and to establishment updates. Every network result goes through checkAndPostRestaurants, which
 * holds a list back or posts it depending on permissionStatus, isLocationValid and locationLoaded.
 * permissionGranted, permissionDenied and the location listener each re-run that check as the
 * state changes. Subclasses react through the open hooks, which are called after the LiveData
 * fields are set.
 */
package club.dalvevan.happy_grill.viewmodel

import android.content.SharedPreferences
import android.location.Location

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import club.dalvevan.happy_grill.model.network.dtos.CityObject
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.happy_grill.usecases.library.base.util.tokenPattern
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import club.dalvevan.happy_grill.viewmodel.restaurants.LOCATION_PERMISSION

import timber.log.Timber

/**
 * Subclasses must call onCreate before any list can arrive, and should override only the hooks
 * they need.
 */
abstract class EstablishmentLocationViewModel(
        protected val restaurantRemoteInteractor: RestaurantRemoteInteractor,
        protected val sharedPreferencesHelper: SharedPreferencesHelper,
) : BaseViewModel() {

    /**
     * Stays null until the first cities event; while it is null the preference listener ignores
     * city changes.
     */
    var cityList: ArrayList<CityObject>? = null

    var cityLoaded: Boolean = false
    /**
     * Set to true only by a non-null location callback and set back to false by a null one.
     */
    var isLocationValid = false
    /**
     * Kept in a field so onCleared can unregister it; SharedPreferences holds its listeners only
     * weakly, so the field also keeps this one alive.
     */
    var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null


    /**
     * Becomes true after the first location callback, whether or not that callback carried a
     * location.
     */
    var locationLoaded = false

    private val loginSharedPrefHelper = sharedPreferencesHelper.loginPrefs

    /**
     * Computed once, on first access, so later login changes are not seen here; the city loads
     * read the token again on every call instead.
     */
    val token: String by lazy {
        tokenPattern(loginSharedPrefHelper.token)
    }

    /**
     * The guest flag is read once, when the view model is built.
     */
    private val isGuestState = mutableStateOf(loginSharedPrefHelper.isGuest)
    val isGuest: Boolean get() = isGuestState.value

    /**
     * While this is IN_PROCESS, non-empty lists are held back by checkAndPostRestaurants.
     */
    var permissionStatus = LOCATION_PERMISSION.IN_PROCESS



    /**
     * Last known device location, used to compute distances to establishments.
     * */
    val currentLocation = Location("")




    /**
     * The last list passed to checkAndPostRestaurants, kept so a call with null can re-check it.
     */
    private var receivedRestaurants: ArrayList<EstablishmentDeliveryObject>? = null

    /**
     * Always holds the list as sorted by postRestaurants; it is null until the first post.
     */
    private val _restaurantsLoadedEvent = MutableLiveData<ArrayList<EstablishmentDeliveryObject>?>(null)
    val restaurantsLoadedEvent: LiveData<ArrayList<EstablishmentDeliveryObject>?> = _restaurantsLoadedEvent


    /**
     * Receives both the error results from the interactor and thrown exceptions wrapped by
     * handleRestaurantsLoadError.
     */
    val restaurantsLoadErrorEvent = ResponseErrorLiveData()


    val establishmentChangedEvent = MutableLiveData<EstablishmentDeliveryObject>()

    val locationEnabledEvent = MutableLiveData<Boolean>()
    /**
     * first is true when at least two cities exist; second is the name of the selected city.
     */
    val cityLoadedEvent = MutableLiveData<Pair<Boolean, String>>()

    /**
     * Stores the received location (or marks it invalid when none is available)
     * and re-posts the already loaded restaurants.
     * */
    val locationResult: LocationHelper.LocationUpdateListener = object : LocationHelper.LocationUpdateListener {
        // The coordinates are copied into currentLocation, so sortAndPostRestaurants reads the
        // newest values.
        override fun onLocationChanged(location: Location?) {
            Timber.i("location loaded")
            location?.let {
                isLocationValid = true
                currentLocation.latitude = it.latitude
                currentLocation.longitude = it.longitude
                locationLoaded = true
                onLocationUpdated(currentLocation.latitude, currentLocation.longitude)
            } ?: run {
                isLocationValid = false
                locationLoaded = true
            }
            // The list is re-checked only if one has already been posted, so it gains distances
            // and is re-sorted; a list still held in receivedRestaurants is not re-checked here.
            restaurantsLoadedEvent.value?.let {
                checkAndPostRestaurants(it)
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        listener?.let { sharedPreferencesHelper.sharedPreferences.unregisterOnSharedPreferenceChangeListener(it) }
    }



    /**
     * Called only for thrown exceptions, not for error results that the interactor returns.
     */
    open fun onEstablishmentsError() {}
    /**
     * Receives the same sorted list that was just set on restaurantsLoadedEvent.
     */
    open fun onEstablishmentsLoaded(establishments: List<EstablishmentDeliveryObject>) {}

    open fun onSingleEstablishmentLoaded(establishment: EstablishmentDeliveryObject) {}
    open fun onSingleEstablishmentError() {}


    /**
     * To be called when initializing.
     * */
    open fun onCreate() {
        // The preference listener is registered before the cities subscription, which may itself
        // start a load for the stored city.
        citySharePrefSubscription()
        receiveCities()
        RxBusGlobal.listen(RxEvent.EventLocationRequestResult::class.java)
                .subscribe {
                    // setValue on LiveData must run on the main thread.
                    locationEnabledEvent.value = it.isGranted
                }.let {
                    addDisposable(it)
                }

        // the behaviour bus replays the last establishment on subscribe; skip that one
        var inited = false
        RxBusBehaviour.listen(RxEvent.EventUpdateEstablishment::class.java)
                .subscribe {
                    if (inited) {
                        onEstablishmentUpdated(it.establishment)
                    }
                }.let {
                    addDisposable(it)
                }
        // Set only after subscribe returns, so an event replayed synchronously during subscription
        // is skipped and only later events are forwarded.
        inited = true
    }

    open fun onEstablishmentUpdated(establishment: EstablishmentDeliveryObject?) {}

    fun permissionDenied() {
        permissionStatus = LOCATION_PERMISSION.DENIED
        // Re-evaluates the last list under the new permission state; does nothing if nothing has
        // loaded yet.
        checkAndPostRestaurants(restaurantsLoadedEvent.value)
    }

    /**
     * Example: with GRANTED and no location yet, isLocationValid is false, so the list is posted
     * without distances; the later location callback then re-sorts the posted list.
     */
    fun permissionGranted() {
        permissionStatus = LOCATION_PERMISSION.GRANTED
        checkAndPostRestaurants(restaurantsLoadedEvent.value)
    }

    /**
     * No token is passed here, unlike the city loads; the loaded establishment goes to
     * onSingleEstablishmentLoaded, an error result to restaurantsLoadErrorEvent and a thrown
     * exception to handleRestaurantsLoadError.
     */
    fun loadEstablishment(establishmentId: Int) {
        launchSafe(onError = ::handleRestaurantsLoadError) {
            restaurantRemoteInteractor.getRestaurantById(establishmentId).getResultSafe({
                onSingleEstablishmentLoaded(it)
            }) {
                restaurantsLoadErrorEvent.value = it
            }
        }
    }

    /**
     * Uses the city id stored in preferences at the time of the call.
     */
    fun loadEstablishmentByCity() {
        launchSafe(onError = ::handleRestaurantsLoadError) {
            restaurantRemoteInteractor
                    .getRestaurantsByCityId(
                            tokenPattern(loginSharedPrefHelper.token),
                            sharedPreferencesHelper.currentCity
                    )
                    .getResultSafe({
                        checkAndPostRestaurants(it)
                    }) {
                        restaurantsLoadErrorEvent.value = it
                    }
        }
    }

    /**
     * Used by the preference listener and by receiveCities, which already hold the city id.
     */
    private fun loadEstablishmentByCity(cityId: String) {
        launchSafe(onError = ::handleRestaurantsLoadError) {
            restaurantRemoteInteractor
                    .getRestaurantsByCityId(
                            tokenPattern(sharedPreferencesHelper.loginPrefs.token),
                            cityId
                    )
                    .getResultSafe({
                        checkAndPostRestaurants(it)
                    }) {
                        restaurantsLoadErrorEvent.value = it
                    }
        }
    }


    /**
     * Posts the restaurants once the location permission state allows it;
     * sorts them by distance when a valid location is known.
     * */
    fun checkAndPostRestaurants(
            restaurantsList: ArrayList<EstablishmentDeliveryObject>?
                    = null
    ) {
        // A null list re-checks the last list received; with none yet there is nothing to post. An
        // empty list is posted at once whatever the permission state. While permission is still
        // IN_PROCESS and the list is non-empty, nothing is posted; permissionGranted,
        // permissionDenied or the location callback re-run this check.
        val restaurantsList = restaurantsList ?: receivedRestaurants ?: return
        // Saved before branching, so later re-checks with null see this list.
        receivedRestaurants = restaurantsList
        // Example: with GRANTED and a null location callback, the third branch fails because
        // isLocationValid is false, and the fourth posts the list unchanged; a list that is merely
        // waiting for a valid location under GRANTED is never reached by the second branch.
        if ( restaurantsList.isEmpty()) postRestaurants(
                arrayListOf()
        )
        else if (
                isLocationValid
                && permissionStatus == LOCATION_PERMISSION.GRANTED
                && locationLoaded
        )  sortAndPostRestaurants(restaurantsList)
        else if (permissionStatus == LOCATION_PERMISSION.DENIED) postRestaurants(restaurantsList)
        else if (!isLocationValid && permissionStatus == LOCATION_PERMISSION.GRANTED) postRestaurants(restaurantsList)
    }

    /**
     * Called only for non-null locations, before the posted list is re-checked.
     */
    open fun onLocationUpdated(lat: Double, lng: Double) {}




    /**
     * Sets each restaurant's distance (in km) from the current location.
     * */
    private fun sortAndPostRestaurants(restaurantsList: ArrayList<EstablishmentDeliveryObject>) {
        // A single Location object is reused, with its coordinates overwritten for each
        // restaurant.
        val deliveryLocation = Location("")
        restaurantsList.forEach {
            deliveryLocation.latitude = it.latitude.toDouble()
            deliveryLocation.longitude = it.longitude.toDouble()
            // distanceTo returns metres, so 2500 m becomes 2.5 km.
            it.distance = currentLocation.distanceTo(deliveryLocation) / 1000
        }

        Timber.i("sortRestaurants")
        // Sorting happens in postRestaurants, so lists with and without distances are both ordered
        // by distance.
        postRestaurants(restaurantsList)
    }

    private fun postRestaurants(restaurantsList: ArrayList<EstablishmentDeliveryObject>) {
        Timber.i("postRestaurants")
        sortListWithDistance(
                restaurantsList
        ).also {
            _restaurantsLoadedEvent.value = it
            onEstablishmentsLoaded(it)
        }

    }

    /**
     * sortedBy is stable and builds a new list, so entries with equal distance keep their order
     * and the caller's list is not reordered.
     */
    private fun sortListWithDistance(
            restaurantsList: ArrayList<EstablishmentDeliveryObject>
    ): ArrayList<EstablishmentDeliveryObject> = restaurantsList.sortedBy(
            EstablishmentDeliveryObject::distance
    ).let(::ArrayList)

    /**
     * Exceptions from either load path are wrapped with code -1 before the hook is called.
     */
    private fun handleRestaurantsLoadError(throwable: Throwable) {
        restaurantsLoadErrorEvent.value = Event(
                DataSourceError(
                        -1,
                        false,
                        throwable)
        )
        onEstablishmentsError()
    }

    private fun citySharePrefSubscription() {
        Timber.i("listener registered")
        listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            Timber.i("key received $key")
            // Only changes to the current-city key start a load; other keys are logged and
            // ignored.
            if (
                    key == sharedPreferencesHelper.CURRENT_CITY
            ) {
                val cityId = sharedPreferencesHelper.currentCity
                Timber.i("city = $cityId")
                cityList?.let {
                    // An id that is not in the list yields (0, ""), so the event then carries an
                    // empty name while the load still runs for that id.
                    val cityGot: Pair<Int, String> = findCityById(
                            it,
                            cityId
                    )
                    cityLoadedEvent.value = Pair(
                            (it.size >= 2),
                            cityGot.second
                    )
                    loadEstablishmentByCity(cityId)
                }


            }

        }
        sharedPreferencesHelper.sharedPreferences
                .registerOnSharedPreferenceChangeListener(listener)
    }

    private fun receiveCities() {
        RxBusBehaviour.listen(
                RxEvent.CitiesLoaded::class.java
        ).subscribe({ citiesLoadedEvent ->

            val currentCityId: String = sharedPreferencesHelper
                    .currentCity

            val citiesLoaded: ArrayList<String> = arrayListOf()
            cityList = citiesLoadedEvent.cities
            cityLoaded = true

            // An empty stored id matches every city, so one event is posted per city; for cities A
            // and B it posts (true, A), then (true, B).
            citiesLoadedEvent.cities.forEach { city ->
                if (
                        currentCityId == city.id
                        || currentCityId == ""
                ) {
                    cityLoadedEvent.value = Pair(
                            citiesLoadedEvent.cities.size >= 2,
                            city.cityName
                    )
                }

                citiesLoaded.add(city.cityName)

            }

            // With no stored city, no establishments are requested.
            if (currentCityId.isNotEmpty())
                loadEstablishmentByCity(currentCityId)

        }, {
            // Bus errors are only logged; no error event is posted.
            Timber.e(it)
        }).also {
            addDisposable(it)
        }
    }


    /**
     * A linear scan returns the first match; the (0, "") fallback has the same index as a match on
     * the first city, so only the empty name marks a miss.
     */
    private fun findCityById(
            cities: ArrayList<CityObject>,
            id: String
    ): Pair<Int, String> {
        cities.forEachIndexed { index, city ->
            if (city.id == id)
                return Pair(index, city.cityName)
        }
        return Pair(0, "")
    }




    /**
     * Holds a list of establishments together with an optional selected one; both may be null.
     */
    class EstablishmentsWithSelected(
            val establishments: ArrayList<EstablishmentDeliveryObject>?,
            val selectedEstablishment: EstablishmentDeliveryObject?,
    )
}
