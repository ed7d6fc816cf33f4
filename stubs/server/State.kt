// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.util.UUID

// Models: JSON names are the app's DTO names. Every field has a default, so Gson builds them through
// the no-argument constructor and keys missing from seed.json take these defaults.

data class City(var id: String = "", var cityName: String = "")

data class Level(var discount: String = "")

data class User(
    var id: String = "",
    var name: String = "",
    var surname: String = "",
    var phone: String = "",
    var email: String = "",
    var birthday: String? = null, // yyyy-MM-dd
    var cityId: String = "1",
    var sex: Int = 0,
    var image: String? = null,
    var safeCardNumber: String = "000000000000",
    var balance: Double = 0.0,
    var bonus: Double = 0.0,
    var loyaltyType: String = "points", // "points" or "discount"
    var loyaltySystem: String = "points",
    var level: Level? = null,
    var sendNotifications: Int = 1,
    @Hidden var isGuest: Boolean = false,
    @Hidden var bonusCardShowed: Boolean = false,
)

data class Notification(
    var id: String = "",
    var title: String = "",
    var text: String = "",
    var createdAt: String = "", // yyyy-MM-dd HH:mm:ss
    var isRead: Boolean = false,
    @Hidden var userId: String? = null, // owner of a private notification
)

/**
 * Everything the server knows, in memory, seeded from seed.json and the seed-<area>.json files
 * beside it (their top-level keys are added to seed.json's). Handlers run under
 * synchronized(state); a test that changes state while the app runs may do the same.
 */
class State(val seed: JsonObject) {
    constructor(seedFile: File) : this(
        Json.read<JsonObject>(seedFile.takeIf { it.isFile }?.readText()
            ?: error("stub server: seed file not found: ${seedFile.absolutePath}")).also { seed ->
            seedFile.absoluteFile.parentFile.listFiles { f -> f.name.matches(Regex("seed-.+\\.json")) }?.sorted()?.forEach { area ->
                Json.read<JsonObject>(area.readText()).entrySet().forEach { (key, value) -> seed.add(key, value) }
            }
        }
    )

    var minVersion: Int = seed.get("minVersion")?.asInt ?: 1
    /** The screen config served to the app ({"pages": ...}); none unless seeded or set by a test. */
    var config: JsonObject? = seed.getAsJsonObject("config")
    val cities: MutableList<City> = list("cities")
    /** All accounts (guests and registered), by user id. */
    val users: MutableMap<String, User> = list<User>("users").associateByTo(LinkedHashMap()) { it.id }
    /** Signed-in sessions: token -> user id (seed key "sessions"). */
    val tokens: MutableMap<String, String> = LinkedHashMap(Json.read<Map<String, String>>(seed.get("sessions") ?: JsonObject()))
    val notifications: MutableList<Notification> = list("notifications")
    /** Sign-in codes sent and not yet used: preToken -> phone and code (AuthRoutes). */
    val smsCodes: MutableMap<String, SmsCode> = LinkedHashMap()
    /** Feedback sent about establishments (EstablishmentRoutes). */
    val establishmentFeedback: MutableList<EstablishmentFeedback> = mutableListOf()
    /** The app's feedback forms sent (ProfileRoutes). */
    val appFeedback: MutableList<AppFeedback> = mutableListOf()

    // Seeded by the seed-<area>.json files; the routes read them as JSON.
    val establishments: JsonArray = array("establishments")
    val categories: JsonArray = array("categories")
    val products: JsonArray = array("products")
    val news: JsonArray = array("news")

    private var lastId = 1000

    /** A seed list under [key] read as [T] (empty if the key is absent). */
    inline fun <reified T> list(key: String): MutableList<T> = Json.read<List<T>>(seed.get(key) ?: JsonArray()).toMutableList()
    fun array(key: String): JsonArray = seed.getAsJsonArray(key) ?: JsonArray()

    fun newId(): String = (++lastId).toString()
    fun newToken(): String = UUID.randomUUID().toString().replace("-", "")

    fun userFor(token: String?): User? = token?.let { tokens[it] }?.let { users[it] }
    fun tokenFor(user: User): String? = tokens.entries.firstOrNull { it.value == user.id }?.key

    /** Signs [user] in: stores it and gives it a new token. */
    fun signIn(user: User): String = newToken().also { users[user.id] = user; tokens[it] = user.id }

    fun newGuest(): User = User(id = newId(), cityId = cities.firstOrNull()?.id ?: "1", isGuest = true)
}
