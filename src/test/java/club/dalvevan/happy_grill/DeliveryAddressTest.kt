/*
 * Drives the delivery address map, opened from checkout, under Robolectric, with the device's GPS
 * fix simulated and the stub server started once for the class. Each test goes through addressMap,
 * which places the device, builds a basket with toCheckout, taps the checkout address and waits
 * until the map camera sits on the device's position. The search sheet is read through its
 * RecyclerView rows, leaving out rows on their way out. The chosen address is then checked on the
 * map, in DeliveryViewModel or back on checkout.
 */
package club.dalvevan.happy_grill

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.AppDriver.dialogs
import club.dalvevan.happy_grill.AppDriver.screenTexts
import club.dalvevan.happy_grill.AppDriver.texts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.DeliveryDriver.currentFragment
import club.dalvevan.happy_grill.DeliveryDriver.list
import club.dalvevan.happy_grill.models.AddressObject
import club.dalvevan.happy_grill.usecases.library.customviews.SearchLayout
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.checkout.CheckoutFragment
import club.dalvevan.happy_grill.view.delivery.map.DeliveryDestinationFragment
import club.dalvevan.happy_grill.view.delivery.map.SearchBottomSheetDialog
import club.dalvevan.happy_grill.viewmodel.DeliveryViewModel
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BasketLine
import stubserver.User

/** The delivery address map from checkout, the address search (Places stand-in), saved addresses, the zone check. */
@RunWith(RobolectricTestRunner::class)
class DeliveryAddressTest {
    /**
     * Runs once for the class. The server is started before any test opens the app, and the
     * delivery hours are restored after the last test.
     */
    companion object {
        /** Inside establishment 1's first zone, and south of all its zones. */
        private val CENTRE = doubleArrayOf(46.4846, 30.7326)
        private val OUTSIDE = doubleArrayOf(46.3920, 30.7200)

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

    @Before
    fun midday() = DeliveryDriver.midday()

    @Test
    fun theMapFromCheckoutCentresOnTheDevicesPosition() {
        val main = addressMap(at = CENTRE)
        // LatLng is compared with equals, so the camera must sit exactly on the simulated fix.
        assertEquals(LatLng(CENTRE[0], CENTRE[1]), main.cameraTarget())
    }

    @Test
    fun aStreetTypedListsTheServersMatchesAndTheChosenOneBecomesTheCheckoutAddress() {
        val main = addressMap(at = CENTRE)
        main.search("deribas")
        // Both matches are awaited in this order, and only each row's first text is compared.
        waitFor("the matches") { main.sheetRows().map { it.first() } == listOf("Deribasivska St, 20", "Deribasivska St, 5") }
        main.sheetRow("Deribasivska St, 5").performClick()

        // Picking a match moves the camera to its coordinates and writes its title above the map.
        // Accepting then returns to checkout.
        waitFor("the map at the address") { main.cameraTarget() == LatLng(46.4844, 30.7360) }
        waitFor("its address") { main.findViewById<TextView>(R.id.delivery_map_tv_address).text.toString() == "Deribasivska St, 5" }
        main.findViewById<View>(R.id.delivery_map_btn_accept).performClick()
        waitFor("the checkout") { main.currentFragment() is CheckoutFragment }
        // the street and the home as the search split them
        assertEquals("Deribasivska St, 5", main.findViewById<TextView>(R.id.tv_address).text.toString().replace(Regex("\\s+"), " "))
    }

    @Test
    fun anAddressOutsideAllZonesIsRefused() {
        // From outside the zones, accept must show the refusal, keep the map fragment on screen
        // and leave the view model's address null.
        val main = addressMap(at = OUTSIDE)
        main.findViewById<View>(R.id.delivery_map_btn_accept).performClick()
        waitFor("the refusal") { main.screenTexts().contains(main.getString(R.string.dialog_unavailable_by_address)) }
        assertEquals(DeliveryDestinationFragment::class, main.currentFragment()!!::class)
        assertNull(main.deliveryViewModel().getUserAddress())
    }

    @Test
    fun theAddressOfADeliveryOrderIsOfferedAgainNextTime() {
        // The same token and user serve both visits, so the second map can offer the first order's
        // address among the saved ones.
        deviceAt(CENTRE)
        val (token, user) = DeliveryDriver.newUser()
        // the first order, to an address set as the map sets it, with an entrance
        val first = toCheckout(token, user)
        first.deliveryViewModel().setUserAddress(AddressObject(lat = 46.47, lng = 30.745, mainAddress = "Kanatna St, 83", street = "Kanatna St", home = "83", secondaryAddress = "Odesa"))
        // The entrance 2 is given on the first order and must come back when the saved address is
        // picked again.
        first.findViewById<EditText>(R.id.et_entrance).setText("2")
        first.findViewById<View>(R.id.rb_cash).performClick()
        first.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("the order") { first.screenTexts().contains(first.getString(R.string.dialog_order_success)) }

        val main = addressMap(CENTRE, token, user)
        main.openSearch()
        // A saved row carries two texts: the street line and then the city.
        waitFor("the saved address") { main.sheetRows().contains(listOf("Kanatna St, 83", "Odesa")) }
        main.sheetRow("Kanatna St, 83").performClick()
        waitFor("the map at the address") { main.cameraTarget() == LatLng(46.47, 30.745) }
        main.findViewById<View>(R.id.delivery_map_btn_accept).performClick()
        waitFor("the checkout") { main.currentFragment() is CheckoutFragment }
        assertEquals(listOf("Kanatna St, 83", "2"), listOf(main.findViewById<TextView>(R.id.tv_address).text.toString(), main.findViewById<EditText>(R.id.et_entrance).text.toString()))
    }

    @Test
    fun clearingTheFieldBringsBackTheDefaultListAndNoLaterSearch() {
        val main = addressMap(at = CENTRE)
        main.search("deribas")
        waitFor("the matches") { main.sheetRows().size == 2 }
        // typed within two seconds of the last search: held until they pass, then dropped by the clearing
        main.searchField().setText("Deribasivska St, 2")
        main.searchField().setText("")
        AppDriver.idle()
        // Right after clearing, only the current-location row is shown.
        assertEquals(listOf(main.getString(R.string.search_current_location)), main.sheetRows().map { it.first() })
        // Letting the held two seconds pass must not bring back matches for the text typed before
        // the clearing. The list is compared again once the progress bar is gone.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(2))
        waitFor("the list to settle") { main.sheetView().findViewById<View>(R.id.search_bottomsheet_progressbar).visibility == View.GONE }
        assertEquals(listOf(main.getString(R.string.search_current_location)), main.sheetRows().map { it.first() })
    }

    /**
     * The device is [at] a position; [user] (a new one by default), with a steak in the basket, opens
     * the address map from checkout, which waits for the device's position.
     */
    private fun addressMap(at: DoubleArray, token: String? = null, user: User? = null): MainActivity {
        // An existing token and user are used only when both are given; otherwise a new user is
        // made. The saved-address test relies on this to reuse its first user.
        deviceAt(at)
        val main = if (token != null && user != null) toCheckout(token, user) else DeliveryDriver.newUser().let { (t, u) -> toCheckout(t, u) }
        main.findViewById<View>(R.id.tv_address).performClick()
        waitFor("the address map") { main.currentFragment() is DeliveryDestinationFragment }
        // Waiting on the camera rather than on the fragment ensures the map has taken the
        // simulated position before tests read or move it.
        waitFor("the device's position") { main.cameraTarget() == LatLng(at[0], at[1]) }
        return main
    }

    /** The device is [at] a position, and the app may know it. */
    private fun deviceAt(at: DoubleArray) {
        // The permissions are granted and the GPS provider is enabled before the fix is simulated.
        // The fix is stamped with the current time.
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(AppDriver.app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = at[0]; longitude = at[1]; time = System.currentTimeMillis() })
        }
    }

    private fun toCheckout(token: String, user: User): MainActivity {
        // A single line: product 1 with modification 101 from establishment 1.
        DeliveryDriver.fill(user, BasketLine(restaurantId = 1, productId = 1, modificationIds = listOf(101)))
        val main = DeliveryDriver.openCatalog(token, establishment = null)
        waitFor("the basket bar") { main.findViewById<View>(R.id.fragment_catalog_basket_container).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.bottom_delivery_container_btn).performClick()
        waitFor("the basket") { main.list(R.id.fragment_basket_rv).isNotEmpty() }
        main.findViewById<View>(R.id.fragment_basket_btn).performClick()
        waitFor("the checkout") { main.currentFragment() is CheckoutFragment && main.findViewById<TextView>(R.id.tv_pickup_address).text.isNotEmpty() }
        return main
    }

    /**
     * target is set inside the getMapAsync callback, so idling is needed before reading it. It
     * stays null when there is no map view or the callback has not run.
     */
    private fun MainActivity.cameraTarget(): LatLng? {
        var target: LatLng? = null
        findViewById<MapView>(R.id.delivery_map_mv)?.getMapAsync { target = it.cameraPosition.target }
        AppDriver.idle()
        return target
    }

    /** Taps the address above the map (once it is known) for the search sheet. */
    private fun MainActivity.openSearch() {
        // The tap is repeated inside the wait, since an earlier tap may not open the sheet. The
        // sheet counts as open only once a SearchBottomSheetDialog with a view exists.
        waitFor("the search") {
            findViewById<View>(R.id.delivery_map_tv_address).performClick()
            AppDriver.idle()
            dialogs().any { it is SearchBottomSheetDialog && it.view != null }
        }
    }

    /** Types [text] into the search sheet, once it shows the saved addresses. */
    private fun MainActivity.search(text: String) {
        openSearch()
        // Typing starts only once the sheet's addressLoadedEvent holds a value.
        waitFor("the saved addresses") { (dialogs().first { it is SearchBottomSheetDialog } as SearchBottomSheetDialog).searchViewModel.addressLoadedEvent.value != null }
        searchField().setText(text)
    }

    /**
     * Takes the first search sheet among the open dialogs. first throws if there is none, and
     * requireView throws if its view is gone.
     */
    private fun MainActivity.sheetView() = dialogs().first { it is SearchBottomSheetDialog }.requireView()

    /**
     * The !! throws if the SearchLayout has no input view.
     */
    private fun MainActivity.searchField() = sheetView().findViewById<SearchLayout>(R.id.search_bottomsheet_sl_search).inputView!!

    /** The rows of the search sheet (not those on their way out). */
    private fun MainActivity.sheetRowViews(): List<View> = sheetView().findViewById<RecyclerView>(R.id.search_bottomsheet_rv_list)
        .let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.filter { rv.getChildAdapterPosition(it) != RecyclerView.NO_POSITION } }

    /** The texts of each row of the search sheet. */
    private fun MainActivity.sheetRows(): List<List<String>> = sheetRowViews().map { it.texts() }

    /**
     * Takes the first row whose first text equals title, and throws if none matches.
     */
    private fun MainActivity.sheetRow(title: String): View = sheetRowViews().first { it.texts().firstOrNull() == title }

    /**
     * Returns the activity-scoped DeliveryViewModel, so repeated calls give the same object.
     */
    private fun MainActivity.deliveryViewModel() = ViewModelProvider(this)[DeliveryViewModel::class.java]
}
