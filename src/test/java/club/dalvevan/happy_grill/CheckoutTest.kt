/*
 * Drives the checkout screen under Robolectric against the stub server. It checks both what the
 * screen shows and the orders the server keeps. Each test gets its own new user and basket from
 * the private checkout helper. That helper walks from the catalog through the basket bar and the
 * basket to checkout. Options are then tapped with click, which idles after each tap. Stored
 * orders are read back only under a lock on the server state, the same lock the tests hold when
 * they edit that state.
 */
package club.dalvevan.happy_grill

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import club.dalvevan.happy_grill.AppDriver.dialogs
import club.dalvevan.happy_grill.AppDriver.screenTexts
import club.dalvevan.happy_grill.AppDriver.texts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.DeliveryDriver.basket
import club.dalvevan.happy_grill.DeliveryDriver.currentFragment
import club.dalvevan.happy_grill.DeliveryDriver.list
import club.dalvevan.happy_grill.DeliveryDriver.row
import club.dalvevan.happy_grill.DeliveryDriver.viewWithText
import androidx.lifecycle.ViewModelProvider
import club.dalvevan.happy_grill.models.AddressObject
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.checkout.CheckoutFragment
import club.dalvevan.happy_grill.view.delivery.payment.PaymentFragment
import club.dalvevan.happy_grill.view.establishment.changeEstablishment.ChangeEstablishmentFragment
import club.dalvevan.happy_grill.viewmodel.DeliveryViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.BasketLine
import stubserver.Order
import stubserver.User
import stubserver.delivery

/** Checkout, online payment, the pickup establishment changed at checkout. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    /**
     * Runs once for the class. The server must be running before any test opens the app. The
     * delivery hours opened all day here are handed back to restoreHours after the last test.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun setUp() {
            AppDriver.startServer()
            DeliveryDriver.openAllDay()
        }

        @JvmStatic
        @AfterClass
        fun tearDown() = DeliveryDriver.restoreHours()
    }

    /**
     * A getter rather than a stored value, so each use reads whatever server AppDriver holds at
     * that moment.
     */
    private val server get() = AppDriver.server

    @Before
    fun midday() = DeliveryDriver.midday()

    @Test
    fun aPickupOrderInCashIsPricedStoredAndEmptiesTheBasket() {
        // The default basket totals 440. With pickup and cash no delivery price is added, so the
        // total shows the basket sum unchanged.
        val (main, user) = checkout()
        main.click(R.id.rb_type_pickup)
        main.click(R.id.rb_cash)
        assertEquals("440 ₴", main.text(R.id.tv_total_sum))
        main.click(R.id.rb_on_time)
        // Choosing on-time opens a time picker, which is accepted as it stands. The order's onTime
        // is therefore compared only by its date prefix further down.
        waitFor("the time picker") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        // the chosen time under the title
        assertEquals(2, main.text(R.id.rb_on_time).lines().size)
        main.click(R.id.btn_confirm)

        waitFor("the success dialog") { main.screenTexts().contains(main.getString(R.string.dialog_order_success)) }
        // single fails if the confirm stored no order or more than one, so a duplicate submit
        // would also fail the test.
        val order = orders(user).single()
        assertEquals(listOf("pickup", "CASH", "accepted"), listOf(order.orderType, order.paymentType, order.status))
        // Only the yyyy-MM-dd prefix in the default locale is compared, so the test does not
        // depend on the minute the picker offered.
        assertTrue(order.onTime!!.startsWith(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())))
        assertEquals(440.0, order.total, 0.001)
        // The basket must be gone both on the server and in the view model, where basketChanged
        // may be null or empty.
        assertTrue(basket(user).isEmpty())
        assertTrue(main.deliveryViewModel().basketChanged.value.isNullOrEmpty())
    }

    @Test
    fun deliveryInAZoneAddsItsPriceAndTheDiscountOfTheUsersLevel() {
        // This point is the one DeliveryAddressTest uses as inside establishment 1's first zone,
        // and the user's level carries 10%.
        val (main, user) = checkout(at = doubleArrayOf(46.4846, 30.7326)) { level = stubserver.Level("10%") }
        main.click(R.id.rb_cash)
        // The delivery price arrives later, so it is awaited. The discount is 10% of 440 = 44, and
        // the total is 440 + 50 - 44 = 446.
        waitFor("the delivery price") { main.text(R.id.tv_delivery_sum) == "50 ₴" }
        assertEquals(listOf("-44 ₴", "446 ₴"), listOf(main.text(R.id.tv_discount_sum), main.text(R.id.tv_total_sum)))
        main.click(R.id.btn_confirm)

        waitFor("the order") { orders(user).isNotEmpty() }
        val order = orders(user).single()
        // The stored order must carry the same three figures the screen showed.
        assertEquals(listOf(50.0, 44.0, 446.0), listOf(order.deliveryPrice, order.discount, order.total))
    }

    @Test
    fun anAddressOutsideTheZonesAndTooLittleChangeAreRefused() {
        // This point lies outside the zones, so the first confirm is refused with the
        // out-of-radius dialog.
        val (main, user) = checkout(at = doubleArrayOf(46.60, 30.90))
        main.click(R.id.rb_cash)
        main.click(R.id.btn_confirm)
        main.dialogSays(R.string.checkout_out_of_radius)

        // Pickup leaves the zone out of it. Change of 100 against a 440 total is then refused as
        // too little, and neither attempt may store an order.
        main.click(R.id.rb_type_pickup)
        main.findViewById<EditText>(R.id.et_change).setText("100")
        main.click(R.id.btn_confirm)
        main.dialogSays(R.string.checkout_change_less)
        assertTrue(orders(user).isEmpty())
    }

    @Test
    fun aDeliveryOutsideTheDeliveryHoursIsRefused() {
        // Replaces establishment 1's delivery hours for this test only. The old list is kept in
        // allDay and put back in finally, even when an assertion fails.
        val establishment = DeliveryDriver.establishment(1)
        val allDay = establishment.get("deliveryTimesList")
        // delivery for one minute, twelve hours from now
        val format = SimpleDateFormat("HH:mm", Locale.US)
        // Builds a window from now + 12 h to one minute later, formatted as HH:mm, so the current
        // time falls outside it. The same object is added for all seven days.
        val day = JsonObject().apply { listOf("rawStartTime" to 0, "rawEndTime" to 60000).forEach { (key, plus) -> addProperty(key, format.format(Date(System.currentTimeMillis() + 12 * 3600000 + plus))) } }
        // Edited under the server state's lock, the same lock orders uses when reading.
        synchronized(server.state) { establishment.add("deliveryTimesList", JsonArray().apply { repeat(7) { add(day) } }) }
        try {
            val (main, user) = checkout()
            main.click(R.id.btn_confirm)
            main.dialogSays(R.string.checkout_not_working)
            assertTrue(orders(user).isEmpty())
        } finally {
            synchronized(server.state) { establishment.add("deliveryTimesList", allDay) }
        }
    }

    @Test
    fun bonusesAreLimitedToTheEstablishmentsShareOfTheSum() {
        // The user starts with 100 bonuses.
        val (main, user) = checkout { bonus = 100.0 }
        main.click(R.id.rb_type_pickup)
        main.click(R.id.rb_cash)
        // The field is cleared and then filled one character at a time, as a user would type,
        // rather than set in one go.
        main.findViewById<EditText>(R.id.et_bonus).apply { setText(""); "100".forEach { append(it.toString()) } }
        AppDriver.idle()
        // 20% of 440, as the checkout says
        assertEquals("88", main.findViewById<EditText>(R.id.et_bonus).text.toString())
        assertTrue(main.screenTexts().contains("Bonuses can pay up to 20% of the order"))
        main.click(R.id.btn_confirm)
        waitFor("the order") { orders(user).isNotEmpty() }
        // The order uses 88 bonuses, pays 440 - 88 = 352, and the user keeps 100 - 88 = 12.
        assertEquals(listOf(88.0, 352.0, 12.0), listOf(orders(user).single().usedBonuses, orders(user).single().total, user.bonus))
    }

    @Test
    fun anOnlinePaymentOpensThePaymentPageAndItsResultShowsTheRightDialog() {
        // Confirming with card stores the order first, which is why orders can be read while the
        // payment screen is still open.
        val (main, user) = checkout()
        main.click(R.id.rb_type_pickup)
        main.click(R.id.rb_card)
        main.click(R.id.btn_confirm)
        waitFor("the payment") { main.currentFragment() is PaymentFragment }
        val order = orders(user).single()
        // The browser intent's data must be exactly baseUrl + pay/ + the order's reference.
        assertEquals("${server.baseUrl}pay/${order.reference}", shadowOf(AppDriver.app).nextStartedActivity.data.toString())

        get("pay/${order.reference}?paid=false")
        // With the failed payment recorded on the server, the status redirect is fed to the
        // payment screen. That must show the error dialog, and its repeat button must start
        // another view intent.
        main.paymentStatus(order)
        waitFor("the error dialog") { main.screenTexts().contains(main.getString(R.string.payment_error_title)) }
        main.viewWithText(main.getString(R.string.payment_repeat_button)).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(AppDriver.app).nextStartedActivity.action)

        get("pay/${order.reference}?paid=true")
        // The same flow with paid=true must end in the success dialog and an order status of paid.
        main.paymentStatus(order)
        waitFor("the confirmation") { main.screenTexts().contains(main.getString(R.string.dialog_order_success)) }
        assertEquals("paid", orders(user).single().status)
    }

    @Test
    fun anotherPickupEstablishmentTakesTheBasketAfterAWarning() {
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The basket holds one line from establishment 1. Picking another pickup establishment
        // must first show the change warning, and confirming it moves the basket.
        val (main, user) = checkout(BasketLine(restaurantId = 1, productId = 3))
        main.click(R.id.rb_type_pickup)
        main.click(R.id.tv_pickup_address)
        waitFor("the establishments") { main.currentFragment() is ChangeEstablishmentFragment && main.list(R.id.fragment_change_establishment_rv).isNotEmpty() }
        main.row(R.id.fragment_change_establishment_rv, "Grill at Arcadia").performClick()
        waitFor("the warning") { main.screenTexts().contains(main.getString(R.string.confirm_order_change_warning)) }
        main.viewWithText(main.getString(R.string.confirm_change_button)).performClick()

        waitFor("the checkout of Arcadia") { main.currentFragment() is CheckoutFragment && main.text(R.id.tv_pickup_address).startsWith("Grill at Arcadia") }
        // Exactly one basket line is left, and it belongs to establishment 2.
        assertEquals(listOf(2), basket(user).map { it.restaurantId })
    }

    /** A new user's basket (by default a steak and two lemonades: 440) at checkout, delivered [at] a point if given. */
    private fun checkout(vararg lines: BasketLine, at: DoubleArray? = null, change: User.() -> Unit = {}): Pair<MainActivity, User> {
        // change is handed to newUser, which is how tests give the user bonuses or a level.
        val (token, user) = DeliveryDriver.newUser(change)
        // With no lines given, the basket is product 1 with modification 101 and two of product 5,
        // both from establishment 1.
        DeliveryDriver.fill(user, *lines.ifEmpty { arrayOf(BasketLine(restaurantId = 1, productId = 1, modificationIds = listOf(101)), BasketLine(quantity = 2, restaurantId = 1, productId = 5)) })
        val main = DeliveryDriver.openCatalog(token, establishment = null)
        // the address as the delivery map (a later screen) would set it
        at?.let { (lat, lng) -> main.deliveryViewModel().setUserAddress(AddressObject(lat = lat, lng = lng, mainAddress = "Somewhere, 1", street = "Somewhere", home = "1", secondaryAddress = "Odesa")) }
        // Each wait marks a screen that must be reached before the next tap: the catalog's basket
        // bar, a non-empty basket list, then checkout with its pickup address filled in.
        waitFor("the basket bar") { main.findViewById<View>(R.id.fragment_catalog_basket_container).visibility == View.VISIBLE }
        main.click(R.id.bottom_delivery_container_btn)
        waitFor("the basket") { main.list(R.id.fragment_basket_rv).isNotEmpty() }
        main.click(R.id.fragment_basket_btn)
        waitFor("the checkout") { main.currentFragment() is CheckoutFragment && main.text(R.id.tv_pickup_address).isNotEmpty() }
        return main to user
    }

    /**
     * Filtered by user id so that orders left by other tests on the shared server do not count.
     */
    private fun orders(user: User): List<Order> = synchronized(server.state) { server.state.delivery.orders.filter { it.userId == user.id } }

    /**
     * Idling after the tap runs the work the tap posted before the caller asserts anything.
     */
    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        AppDriver.idle()
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Dismisses every open dialog, not only the one that holds the expected text.
     */
    private fun MainActivity.dialogSays(text: Int) {
        waitFor("the dialog") { screenTexts().contains(getString(text)) }
        dialogs().forEach { it.dismiss() }
        // the confirm button takes a tap again after two seconds
        shadowOf(mainLooper).idleFor(Duration.ofSeconds(2))
    }

    /**
     * Returns the activity-scoped instance, so repeated calls give the same object.
     */
    private fun MainActivity.deliveryViewModel() = ViewModelProvider(this)[DeliveryViewModel::class.java]

    /** The payment screen's page loads the status address, and the server redirects it (a WebView does not load here). */
    private fun MainActivity.paymentStatus(order: Order) {
        // With redirects not followed, getHeaderField returns the redirect target itself rather
        // than loading it.
        val connection = URL("${server.baseUrl}api/v1/delivery/orders/status/redirect?orderReference=${order.reference}").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        val webView = findViewById<WebView>(R.id.web_view)
        shadowOf(webView).webViewClient.onPageStarted(webView, location, null)
        AppDriver.idle()
    }

    /**
     * Returns only the response code, without following redirects. The call is made for its effect
     * on the server's record of the payment.
     */
    private fun get(path: String) = (URL(server.baseUrl + path).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.responseCode
}
