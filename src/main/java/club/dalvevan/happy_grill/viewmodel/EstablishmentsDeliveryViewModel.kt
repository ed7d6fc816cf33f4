/*
 * Lists the current city's establishments to order from, loaded by EstablishmentLocationViewModel.
 * onCreate first feeds in the delivery address's location as if the device had reported it, and
 * sets the permission status from whether that location is valid. Only then does it start the base
 * load, so the base class can use the address when ordering and checking establishments. The
 * loaded list and the error message are exposed as LiveData.
 */
package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import club.dalvevan.happy_grill.models.AddressObject
import club.dalvevan.happy_grill.models.DeliveryType
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.viewmodel.restaurants.LOCATION_PERMISSION
import javax.inject.Inject

/** The current city's establishments to order from: nearest to the delivery address first, if there is one. */
class EstablishmentsDeliveryViewModel @Inject constructor(
    restaurantRemoteInteractor: RestaurantRemoteInteractor,
    sharedPreferencesHelper: SharedPreferencesHelper
) : EstablishmentLocationViewModel(restaurantRemoteInteractor, sharedPreferencesHelper) {

    val establishmentsLoadedEvent = MutableLiveData<List<EstablishmentDeliveryObject>>()
    /**
     * peekContent reads the error without consuming the Event, so other observers of the base
     * event still get it. A null message becomes "".
     */
    val establishmentsLoadErrorEvent: LiveData<String> = Transformations.map(restaurantsLoadErrorEvent) { it.peekContent().errorMessage.orEmpty() }

    /** The rows tell for [deliveryType] whether each establishment serves it. */
    fun onCreate(address: AddressObject?, deliveryType: DeliveryType) {
        // Without an address, or if the address has no location, the base class's location stays
        // as it was.
        address?.getLocation()?.let { locationResult.onLocationChanged(it) }
        // The status tells the base class whether a location is available, without asking the
        // system for permission.
        permissionStatus = if (isLocationValid) LOCATION_PERMISSION.GRANTED else LOCATION_PERMISSION.DENIED
        // Must come after the two steps above, so the load uses the address's location and status.
        onCreate()
    }

    override fun onEstablishmentsLoaded(establishments: List<EstablishmentDeliveryObject>) {
        // Overrides the base class's handling and only publishes the list for the screen.
        establishmentsLoadedEvent.value = establishments
    }
}
