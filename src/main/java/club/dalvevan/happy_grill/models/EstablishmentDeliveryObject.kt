package club.dalvevan.happy_grill.models

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import java.util.Date

/**
 * An establishment as the server sends it: where it is, when it works, how it serves (delivery,
 * pickup, room service, and where it delivers), its contacts and menu. [distance] (from the user)
 * is set by the app. Schedules have one entry per weekday, Monday first.
 */
class EstablishmentDeliveryObject(
    val id: Int = 0,
    val cityId: String = "",
    val description: EstablishmentDescription = EstablishmentDescription(),
    val latitude: String = "0",
    val longitude: String = "0",
    var distance: Float = 0f,
    val images: EstablishmentImages = EstablishmentImages(),
    val gallery: List<String>? = null,
    val telephones: List<String> = emptyList(),
    val site: String? = null,
    val facebook: String = "",
    val instagram: String = "",
    val tiktok: String = "",
    val facebookServer: String? = null,
    val instagramServer: String? = null,
    val tiktokServer: String? = null,
    val menuIsDelivery: Boolean = false,
    val menuPdfUrl: String? = null,
    @get:JvmName("getIsMenuViewOnly")
    val isMenuViewOnly: Boolean = false,
    val isOpened: Boolean? = null,
    val workTimes: List<WorkTime> = emptyList(),
    val deliveryTimesList: List<WorkTime> = emptyList(),
    val hasDelivery: Boolean = false,
    val hasPickup: Boolean = false,
    val hasRoomService: Boolean = false,
    /** Whether delivery is switched on at all. */
    private val deliveryAvailable: Boolean = false,
    val deliveryZones: List<DeliveryZone>? = null,
    /** Minutes from ordering to delivery or pickup. */
    val deliveryTimeOffset: Int? = null,
    val serviceTypes: List<ServiceType>? = null,
    val paymentTypes: List<PaymentType>? = null,
    val cutleryCategories: List<CutleryCategory>? = null,
    val bonus: EstablishmentBonus? = null,
    val maxBonusPercent: Int? = null,
    /** Its catalog's categories, where the server sends them (the main screen's top categories). */
    val categories: List<ProductsCategory>? = null
) : Parcelable {

    /** The pickup schedule. */
    val workingTimes: List<WorkingStatusProvider> get() = workTimes

    /** Today's delivery hours. */
    val deliveryTime: DeliveryTime get() = DeliveryTime(Date().let { now -> deliveryTimesList.forDay(now)?.intervalOn(now) })

    val hasPickupOnly: Boolean get() = hasPickup && !hasDelivery && !hasRoomService
    val hasDeliveryOnly: Boolean get() = hasDelivery && !hasPickup && !hasRoomService

    val workTimeString: String
        @JvmName("workTimeText") get() = getWorkTimeString()

    /** Today's working hours, e.g. "09:00 - 22:00" (empty without a schedule). */
    fun getWorkTimeString(): String =
        workTimes.forDay(Date())?.let { "${it.rawStartTime ?: "00:00"} - ${it.rawEndTime ?: "00:00"}" }.orEmpty()

    fun isMenuViewOnly(): Boolean = isMenuViewOnly

    fun isWorking(): Boolean = isOpened == true && workTimes.covers(Date())

    /**
     * Whether an order of [type] is served at [onTime]: delivery (also when no type is picked yet
     * and the establishment delivers) in the delivery hours while delivery is on, the others in
     * the working hours.
     */
    fun isDeliveryWorking(onTime: Date = Date(), type: DeliveryType?): Boolean =
        if (type == DeliveryType.DELIVERY || (type == null && hasDelivery)) {
            isDeliveryAvailable() && deliveryTimesList.covers(onTime)
        } else {
            workTimes.covers(onTime)
        }

    fun isDeliveryAvailable(): Boolean = deliveryAvailable

    /** Whether [point] lies in one of the delivery zones. */
    fun isDeliveryAvailable(point: LatLng): Boolean = zoneAt(point) != null

    fun containsDelivery(location: Location): Boolean = isDeliveryAvailable(LatLng(location.latitude, location.longitude))

    fun getDeliveryZoneId(point: LatLng): Int? = zoneAt(point)?.id

    fun getDeliveryZoneTimeOffset(point: LatLng): Int? = zoneAt(point)?.deliveryTimeOffset

    /** The cost of delivering an order of [sum] to [point]; null outside the zones. */
    fun deliveryCostInfo(sum: Double, point: LatLng): DeliveryCostInfo? = zoneAt(point)?.costFor(sum)

    fun hasDeliveryType(type: DeliveryType): Boolean = when (type) {
        DeliveryType.DELIVERY -> hasDelivery
        DeliveryType.PICKUP -> hasPickup
        DeliveryType.ROOM -> hasRoomService
    }

    private fun zoneAt(point: LatLng): DeliveryZone? = deliveryZones?.firstOrNull { it.contains(point) }

    /** Parcelled as its JSON, as it came from the server. */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(gson.toJson(this))

    override fun describeContents(): Int = 0

    companion object {
        private val gson = Gson()

        @JvmField
        val CREATOR = object : Parcelable.Creator<EstablishmentDeliveryObject> {
            override fun createFromParcel(parcel: Parcel): EstablishmentDeliveryObject =
                gson.fromJson(parcel.readString(), EstablishmentDeliveryObject::class.java)

            override fun newArray(size: Int): Array<EstablishmentDeliveryObject?> = arrayOfNulls(size)
        }
    }
}

class EstablishmentDescription(val title: String = "", val address: String = "", val description: String? = null)

class EstablishmentImages(val original: String = "")

class WorkTime(override val rawStartTime: String? = null, override val rawEndTime: String? = null) : WorkingStatusProvider

/** A day's hours: the range they cover (null when there are none). */
class DeliveryTime(private val interval: Pair<Date, Date>?) {
    val endTime: Date? get() = interval?.second

    fun isWithinRange(date: Date): Boolean = interval != null && !date.before(interval.first) && !date.after(interval.second)
}

/** A title as the server sends texts (in the user's language). */
class DescriptionTitle(val title: String = "")

/** A way of serving ("delivery", "pickup", "room_service") with the establishment's own name for it. */
class ServiceType(val deliveryType: String = "", val description: DescriptionTitle? = null)

class CutleryCategory(val description: DescriptionTitle = DescriptionTitle(), val cutleries: List<Cutlery> = emptyList())

/** A cutlery item a customer may ask for; selected is 1 or 0 (the server's flag). */
class Cutlery(val id: Int = 0, val description: DescriptionTitle = DescriptionTitle(), private var selected: Int = 0) {
    fun isSelected(): Int = selected

    fun setSelected(selected: Int) {
        this.selected = selected
    }
}

/** The share of an order's sum that the establishment gives back as bonus points. */
class EstablishmentBonus(val percent: Int? = null)
