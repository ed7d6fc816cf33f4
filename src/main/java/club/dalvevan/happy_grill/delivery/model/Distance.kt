package club.dalvevan.happy_grill.delivery.model

import android.location.Location
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject

/** Sets the establishment's distance from [location], in km. */
fun EstablishmentDeliveryObject.updateDistance(location: Location) {
    distance = location.distanceTo(Location("").also { it.latitude = latitude.toDouble(); it.longitude = longitude.toDouble() }) / 1000
}

/** The establishments nearest to [location] first (their distances set). */
fun List<EstablishmentDeliveryObject>.sortedByDistance(location: Location) = onEach { it.updateDistance(location) }.sortedBy { it.distance }
