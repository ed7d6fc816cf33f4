package club.dalvevan.happy_grill

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.AppDriver.dialogs
import club.dalvevan.happy_grill.AppDriver.texts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.card.ProductBottomDialog
import club.dalvevan.happy_grill.view.delivery.catalog.CatalogFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import stubserver.BasketLine
import stubserver.User
import stubserver.delivery

/** Drives the delivery screens against the stub server: the Delivery tab, catalogs, product cards. */
object DeliveryDriver {
    const val GRILL = "Grill on Deribasivska"
    val server get() = AppDriver.server
    private var hours: Pair<JsonArray, JsonArray>? = null

    /** Keeps establishment 1 open and delivering around the clock (until [restoreHours]), whenever the tests run. */
    fun openAllDay() = synchronized(server.state) {
        val establishment = establishment(1)
        val allDay = JsonArray().apply { repeat(7) { add(JsonObject().apply { addProperty("rawStartTime", "00:00"); addProperty("rawEndTime", "00:00") }) } }
        hours = establishment.getAsJsonArray("workTimes") to establishment.getAsJsonArray("deliveryTimesList")
        establishment.add("workTimes", allDay)
        establishment.add("deliveryTimesList", allDay)
    }

    /** The device's clock at midday, for one test: the delivery times of a day end at its midnight. */
    fun midday() = TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))

    fun restoreHours() {
        synchronized(server.state) { hours?.let { (work, delivery) -> establishment(1).apply { add("workTimes", work); add("deliveryTimesList", delivery) } } }
    }

    fun establishment(id: Int): JsonObject = server.state.establishments.map { it.asJsonObject }.first { it.get("id").asInt == id }

    /** A new user like the seeded user 1, signed in on the server: its own basket and favourites. */
    fun newUser(change: User.() -> Unit = {}): Pair<String, User> = synchronized(server.state) {
        val user = server.state.users["1"]!!.copy(id = server.state.newId()).apply(change)
        server.state.signIn(user) to user
    }

    fun basket(user: User) = synchronized(server.state) { server.state.delivery.basket(user).toList() }

    /**
     * Starts the app signed in with [token] and opens the Delivery tab: the catalog of [establishment]
     * picked from the list (null: of the basket's establishment, which the tab shows itself).
     */
    fun openCatalog(token: String, establishment: String? = GRILL): MainActivity {
        val main = launchWithCity(token)
        main.findViewById<ComposeView>(R.id.cv_bottom_nav).nodeWithText("Delivery").performClick()
        if (establishment != null) main.pickEstablishment(establishment)
        else waitFor("the catalog") { main.list(R.id.fragment_catalog_rv).size > 3 }
        return main
    }

    /** Starts the app signed in with [token], once it knows the user's city. */
    fun launchWithCity(token: String): MainActivity = (AppDriver.launchSignedIn(token) as MainActivity).also {
        waitFor("the current city") { AppDriver.app.getSharedPreferences("app_prefs", 0).getString("current_city", "") != "" }
    }

    /** Puts [lines] in [user]'s basket on the server. */
    fun fill(user: User, vararg lines: BasketLine) = synchronized(server.state) {
        server.state.delivery.basket(user) += lines.onEach { it.id = server.state.delivery.newId() }
    }

    fun MainActivity.pickEstablishment(title: String) {
        waitFor("the establishments to order from") { list(R.id.fragment_delivery_establishments_rv).any { title in it.texts() } }
        list(R.id.fragment_delivery_establishments_rv).first { title in it.texts() }.performClick()
        waitFor("the catalog") { currentFragment() is CatalogFragment && list(R.id.fragment_catalog_rv).size > 3 }
    }

    fun Activity.currentFragment() = ((this as FragmentActivity).supportFragmentManager
        .findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** The rows of the list [id] that are shown. */
    fun Activity.list(id: Int): List<View> = findViewById<RecyclerView>(id)?.list().orEmpty()

    /** The rows of this list that are shown. */
    fun RecyclerView.list(): List<View> = (0 until childCount).map { getChildAt(it) }

    /** The row of the list [id] that shows [text]. */
    fun Activity.row(id: Int, text: String): View = list(id).first { text in it.texts() }

    /** The view showing exactly [text], in a dialog or else on the screen. */
    fun Activity.viewWithText(text: String): View = (dialogs().mapNotNull { it.dialog?.window?.decorView } + window.decorView)
        .firstNotNullOf { it.find(text) }

    private fun View.find(text: String): View? = when {
        visibility != View.VISIBLE -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Taps the card's save button (Add or Update). */
    fun MainActivity.saveCard() = dialogs().first { it is ProductBottomDialog }.requireView()
        .findViewById<View>(R.id.dialog_card_bottomsheet_container_btn).performClick()

    /** Shows [product] alone through the search, and opens its card. */
    fun MainActivity.openCard(product: String) {
        findViewById<EditText>(R.id.fragment_catalog_toolbar_search_et).setText(product)
        AppDriver.idle()
        row(R.id.fragment_catalog_rv, product).performClick()
        waitFor("the card") { dialogs().any { it is ProductBottomDialog && it.view != null } }
        AppDriver.idle()
    }
}
