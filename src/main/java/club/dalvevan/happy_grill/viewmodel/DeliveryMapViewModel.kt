package club.dalvevan.happy_grill.viewmodel

import android.content.Context
import android.location.Geocoder
import android.location.Location
import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.models.AddressObject
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import club.dalvevan.happy_grill.viewmodel.restaurants.LOCATION_PERMISSION
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/** The delivery address: the point the map shows and what lies there. */
class DeliveryMapViewModel @Inject constructor(
    private val context: Context,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    /** A point for the map: the device's position, an address the user chose ([isSelected]), or the default. */
    class LocationHolder(val latLng: LatLng, val isSelected: Boolean = false)

    companion object {
        /** Shown while the device's position is unknown: the centre of Odesa, the chain's home city. */
        private val DEFAULT_LOCATION = LatLng(46.4825, 30.7233)
    }

    val addressLoaded = MutableLiveData<Event<String>>()
    val addressLoadFail = ResponseErrorLiveData()
    val combinedLocation = MutableLiveData<LocationHolder>()
    val locationPermissionGranted = MutableLiveData<Boolean?>()

    private var status = LOCATION_PERMISSION.IN_PROCESS
    val permissionStatus: LOCATION_PERMISSION get() = status

    /** The address at the centre of the map, once it is known. */
    var currentAddress: AddressObject? = null
        private set

    private var deviceLocationReceived = false
    private var addressJob: Job? = null

    val locationResult = object : LocationHelper.LocationUpdateListener {
        override fun onLocationChanged(location: Location?) {
            location ?: return
            deviceLocationReceived = true
            combinedLocation.value = LocationHolder(LatLng(location.latitude, location.longitude))
        }
    }

    /** Follows the answer of the system's location settings dialog and the address search. */
    fun onCreate() {
        addDisposable(RxBusGlobal.listen(RxEvent.EventLocationRequestResult::class.java).subscribe {
            locationPermissionGranted.value = it.isGranted
        })
        addDisposable(RxBusGlobal.listen(RxEvent.EventAddressSelected::class.java).subscribe {
            it.address.getContentIfNotHandled()?.let(::selectAddress)
        })
    }

    fun setPermissionStatus(status: LOCATION_PERMISSION) {
        this.status = status
    }

    fun locationReceived() = deviceLocationReceived

    /** The map moves on: the address of where it was is no longer wanted. */
    fun positionUpdated() {
        addressJob?.cancel()
    }

    fun selectLocation(latLng: LatLng) {
        combinedLocation.value = LocationHolder(latLng, isSelected = true)
    }

    /** Shows [address], which the user chose, at its point. */
    private fun selectAddress(address: AddressObject) {
        currentAddress = address
        address.toLatLng()?.let { selectLocation(it) }
    }

    fun selectDefaultLocation() {
        combinedLocation.value = LocationHolder(DEFAULT_LOCATION)
    }

    fun setUserCity(cityId: String) {
        sharedPreferencesHelper.currentCity = cityId
    }

    /** Finds the address at [latLng] (unless it is the one already known there) for addressLoaded. */
    fun setCurrentAddress(latLng: LatLng) {
        addressJob?.cancel()
        currentAddress?.takeIf { it.toLatLng() == latLng }?.let {
            addressLoaded.value = Event(it.mainAddress)
            return
        }
        addressJob = launchSafe({ addressLoadFail.value = Event(DataSourceError(0, false, it)) }) {
            val address = withContext(Dispatchers.IO) { findAddress(latLng) }
                ?: AddressObject(lat = latLng.latitude, lng = latLng.longitude, mainAddress = "", street = "", home = null, secondaryAddress = "")
            currentAddress = address
            addressLoaded.value = Event(address.mainAddress)
        }
    }

    /** The address at [latLng] by the device's geocoder, or null when it knows none. */
    fun getAddressObject(latLng: LatLng): AddressObject? = runCatching { findAddress(latLng) }.getOrNull()

    private fun findAddress(latLng: LatLng): AddressObject? =
        Geocoder(context).getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()?.let {
            AddressObject(
                lat = latLng.latitude, lng = latLng.longitude, mainAddress = it.getAddressLine(0).orEmpty(),
                street = it.thoroughfare.orEmpty(), home = it.subThoroughfare, secondaryAddress = it.locality.orEmpty()
            )
        }
}
