package club.dalvevan.happy_grill.viewmodel

import android.content.Context
import android.location.Geocoder
import club.dalvevan.happy_grill.models.AddressObject
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject

/** The delivery address: what lies at a point of the map. */
class DeliveryMapViewModel @Inject constructor(private val context: Context) : BaseViewModel() {

    /** The address at [latLng] by the device's geocoder, or null when it knows none. */
    fun getAddressObject(latLng: LatLng): AddressObject? =
        runCatching { Geocoder(context).getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull() }.getOrNull()?.let {
            AddressObject(
                lat = latLng.latitude, lng = latLng.longitude, mainAddress = it.getAddressLine(0).orEmpty(),
                street = it.thoroughfare.orEmpty(), home = it.subThoroughfare, secondaryAddress = it.locality.orEmpty()
            )
        }
}
