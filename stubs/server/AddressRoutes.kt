// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import com.google.gson.JsonObject
import java.util.WeakHashMap
import kotlin.math.cos
import kotlin.math.hypot

/** A place the Places stand-in can find (seed-address.json, key "places"). */
data class PlaceEntry(
    var placeId: String = "",
    var street: String = "",
    var home: String = "",
    var region: String = "", // e.g. "Odesa, Ukraine"
    var country: String = "", // ISO code
    var lat: Double = 0.0,
    var lng: Double = 0.0
) {
    val name: String get() = "$street, $home"
    val address: String get() = "$name, $region"
}

/** A delivery address a user ordered to, as the app reads it (AddressObject). */
data class SavedAddress(
    var id: Int = 0,
    var placeId: String? = null,
    var lat: Double? = null,
    var lng: Double? = null,
    var mainAddress: String = "",
    var street: String = "",
    var home: String? = null,
    var secondaryAddress: String = "",
    var entrance: String = "",
    var floor: String = "",
    var apartment: String = ""
)

class AddressState(state: State) {
    val places: List<PlaceEntry> = state.list("places")
    /** Per user id, the addresses of their delivery orders. */
    val saved = mutableMapOf<String, MutableList<SavedAddress>>()
    private var lastId = 0

    fun newId() = ++lastId
}

private val addressStates = WeakHashMap<State, AddressState>()
val State.addresses: AddressState get() = addressStates.getOrPut(this) { AddressState(this) }

/**
 * Keeps the address of [user]'s delivery order (the app's OrderObject) among their saved addresses,
 * newest last; an address they had already is replaced.
 */
fun State.saveOrderAddress(user: User, order: JsonObject, establishment: JsonObject) {
    fun text(key: String) = order.get(key)?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()
    val (lat, lng) = text("coords").split(",").map { it.toDouble() }
    val street = text("deliveryStreet")
    val home = text("deliveryHome").ifEmpty { null }
    val city = cities.firstOrNull { it.id == establishment.get("cityId")?.asString }?.cityName.orEmpty()
    val list = addresses.saved.getOrPut(user.id) { mutableListOf() }
    list.removeAll { it.street == street && it.home == home }
    list += SavedAddress(addresses.newId(), null, lat, lng, listOfNotNull(street, home).joinToString(", "), street, home, city,
        text("deliveryEntrance"), text("deliveryFloor"), text("deliveryApartment"))
}

/** Saved addresses of the user, and the Places stand-in's autocomplete and place details. */
fun Router.addressRoutes() {
    // a copy: the answer is written after the handler has let go of the state
    get("/api/v1/addresses") { state.addresses.saved[user().id].orEmpty().toList() }

    get("/places/autocomplete") {
        val words = query["input"].orEmpty().lowercase().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) fail(400, "input is required")
        val countries = query["countries"]?.split(",").orEmpty()
        val bounds = query["bounds"]?.split("|")?.map { point(it) }
        val origin = query["origin"]?.let { point(it) }
        val found = state.addresses.places.filter { place ->
            words.all { it in place.address.lowercase() } &&
                (countries.isEmpty() || place.country in countries) &&
                (bounds == null || place.lat in bounds[0].first..bounds[1].first && place.lng in bounds[0].second..bounds[1].second)
        }.sortedBy { place -> origin?.let { (lat, lng) -> hypot(place.lat - lat, (place.lng - lng) * cos(Math.toRadians(lat))) } ?: 0.0 }
        obj("predictions" to found.take(5).map { obj("placeId" to it.placeId, "primaryText" to it.name, "secondaryText" to it.region) })
    }

    get("/places/details") {
        val place = state.addresses.places.firstOrNull { it.placeId == query["placeId"] } ?: fail(404, "No such place")
        val fields = query["fields"]?.split(",").orEmpty()
        linkedMapOf<String, Any>().apply {
            if ("ID" in fields) put("id", place.placeId)
            if ("NAME" in fields) put("name", place.name)
            if ("ADDRESS" in fields) put("address", place.address)
            if ("LAT_LNG" in fields) { put("lat", place.lat); put("lng", place.lng) }
        }
    }
}

private fun point(text: String): Pair<Double, Double> =
    text.split(",").map { it.trim().toDoubleOrNull() ?: fail(400, "Bad point $text") }.let { it[0] to it[1] }
