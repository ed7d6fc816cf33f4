package club.dalvevan.happy_grill.models

import club.dalvevan.happy_grill.utils.location.LocationUtils
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

/**
 * An area an establishment delivers to: its outline ("lng,lat" points), the colour it is drawn in
 * (6 hex digits), how long delivery takes there (minutes) and what it costs.
 */
class DeliveryZone(
    val id: Int = 0,
    val outer: List<String>? = null,
    val color: String = "",
    val deliveryTimeOffset: Int? = null,
    val price: Double = 0.0,
    /** The order sum from which delivery is free; null: never free. */
    val freeFrom: Double? = null
) {
    fun contains(point: LatLng): Boolean =
        outer?.let { PolyUtil.containsLocation(point, LocationUtils.parseAsCoordinates(it), true) } ?: false

    fun costFor(sum: Double): DeliveryCostInfo = when {
        price == 0.0 -> DeliveryCostInfo(0.0, null, true)
        freeFrom != null && sum >= freeFrom -> DeliveryCostInfo(0.0, null, false)
        else -> DeliveryCostInfo(price, freeFrom?.minus(sum), false)
    }
}

/** The price of delivering an order, how much the order lacks to be delivered free, and whether delivery costs nothing at all. */
class DeliveryCostInfo(val cost: Double, val leftToFree: Double?, val isFreeAlways: Boolean)
