/*
 * Robolectric tests of the establishments tab, each starting through openEstablishments, which
 * grants the location permissions if asked, can simulate a GPS fix, launches signed in, runs a
 * hook and then taps the Restaurants tab. Rows are read in on-screen order by sorting the list's
 * children by their top, and distances are parsed from their labels. One test removes the city
 * from the shared server state and adds it back in finally, before checking that pull-to-refresh
 * reloads the list.
 */
package club.dalvevan.happy_grill

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import club.dalvevan.happy_grill.AppDriver.pullDown
import club.dalvevan.happy_grill.AppDriver.screenTexts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.establishment.EstablishmentsFragment
import com.google.android.gms.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Establishments of the city by distance (refresh, error), their map. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class EstablishmentsTest {
    /**
     * The server starts once for the class, and the titles are the exact texts of the rows' title
     * views.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppDriver.startServer()

        private val LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        private const val DERIBASIVSKA = "Grill on Deribasivska"
        private const val ARCADIA = "Grill at Arcadia"
        private const val PORT = "Grill by the Port"
    }

    @Test
    fun listsTheCityEstablishmentsNearestToTheDevice() {
        // From this position Arcadia must come first, under 1 km away.
        val main = openEstablishments(granted = true, position = doubleArrayOf(46.4350, 30.7600))
        // Unparsable distances become -1, so all of them being positive means every row shows a
        // number.
        waitFor("the list by distance") { main.distances().size == 3 && main.distances().all { it > 0 } }

        assertEquals(listOf(ARCADIA, DERIBASIVSKA, PORT), main.titles())
        // The shown order must already be sorted by distance.
        assertEquals(main.distances().sorted(), main.distances())
        assertTrue(main.distances().first() < 1)
        assertTrue(main.toolbar().texts().toString(), main.toolbar().texts().contains("Odesa"))
    }

    @Test
    fun withTheLocationPermissionDeniedTheListComesWithoutDistances() {
        val main = openEstablishments(granted = false)
        // the list arrives while the permission is being asked for; the answer comes after it
        val end = System.currentTimeMillis() + 1500
        waitFor("the list request") { System.currentTimeMillis() > end }
        // The denial is delivered by calling onRequestPermissionsResult with the request
        // Robolectric recorded, every permission marked denied.
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })

        waitFor("the list") { main.titles().size == 3 }
        // Without a position the order differs from the distance order of the first test, and
        // every distance view stays transparent.
        assertEquals(listOf(DERIBASIVSKA, ARCADIA, PORT), main.titles())
        assertTrue(main.rows().all { it.findViewById<View>(R.id.restaurant_item_distance).alpha == 0f })
    }

    @Test
    fun theMapShowsAMarkerPerEstablishmentAndAMarkerOpensIt() {
        val main = openEstablishments(granted = true)
        waitFor("the list") { main.titles().size == 3 }
        // The map button is found in the toolbar's semantics by its content description.
        main.toolbar().semanticsRoot().descendants()
            .single { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Map") == true }.performClick()
        // Three children of the MapView, one per establishment, mark the map as ready; each
        // child's content description is an establishment title.
        waitFor("the map") { main.findViewById<MapView>(R.id.map_fragment_mapview)?.childCount == 3 }

        val map = main.findViewById<MapView>(R.id.map_fragment_mapview)
        assertEquals(setOf(DERIBASIVSKA, ARCADIA, PORT), (0 until map.childCount).map { map.getChildAt(it).contentDescription.toString() }.toSet())
        (0 until map.childCount).map { map.getChildAt(it) }.single { it.contentDescription == ARCADIA }.performClick()
        waitFor("the details") { main.screenTexts().contains("Arcadia Alley, 3") }
    }

    @Test
    fun aServerErrorShowsTheErrorBlockAndPullToRefreshReloads() {
        val main = openEstablishments(granted = true) {
            // the city is known to the app, then the server no longer knows it
            waitFor("the current city") { AppDriver.app.getSharedPreferences("app_prefs", 0).getString("current_city", "") == "1" }
            // Removing city 1 under the lock makes the establishments request fail with the error
            // text the screen then shows.
            synchronized(AppDriver.server.state) { AppDriver.server.state.cities.removeIf { it.id == "1" } }
        }
        try {
            waitFor("the error block") { main.findViewById<View>(R.id.fragment_restaurants_error).visibility == View.VISIBLE }
            assertTrue(main.screenTexts().toString(), main.screenTexts().contains("Unknown city 1"))
        } finally {
            // City 1 is added back at index 0, before the refresh, even if the wait failed.
            synchronized(AppDriver.server.state) { AppDriver.server.state.cities.add(0, stubserver.City("1", "Odesa")) }
        }

        // The pull must bring back three rows and hide the error block.
        main.findViewById<SwipeRefreshLayout>(R.id.fragment_restaurants_refresh_view).pullDown()
        waitFor("the list") { main.titles().size == 3 }
        assertEquals(View.GONE, main.findViewById<View>(R.id.fragment_restaurants_error).visibility)
    }

    /** Starts signed in (with the location permission and position given) and opens the establishments tab. */
    private fun openEstablishments(granted: Boolean, position: DoubleArray? = null, beforeTab: MainActivity.() -> Unit = {}): MainActivity {
        if (granted) shadowOf(AppDriver.app).grantPermissions(*LOCATION)
        // Destructuring the array takes its first two values as latitude and longitude.
        position?.let { (lat, lng) ->
            val locationManager = shadowOf(AppDriver.app.getSystemService(LocationManager::class.java))
            locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat
                longitude = lng
                time = System.currentTimeMillis()
            })
        }
        val main = AppDriver.launchSignedIn() as MainActivity
        // The hook runs before the tab is tapped, so a test can change the server before the list
        // is requested.
        main.beforeTab()
        main.findViewById<ComposeView>(R.id.cv_bottom_nav).nodeWithText("Restaurants").performClick()
        waitFor("the establishments tab") {
            main.supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host)!!
                .childFragmentManager.primaryNavigationFragment is EstablishmentsFragment
        }
        return main
    }

    private fun MainActivity.toolbar() = findViewById<ComposeView>(R.id.fragment_restaurants_toolbar)

    /**
     * Sorted by top, since the order of the RecyclerView's children need not match the order on
     * screen.
     */
    private fun MainActivity.rows(): List<View> = findViewById<RecyclerView>(R.id.fragment_restaurants_rv)
        ?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.sortedBy { it.top } }.orEmpty()

    private fun MainActivity.titles() = rows().map { it.findViewById<TextView>(R.id.restaurant_item_title_tv).text.toString() }

    /** The rows' distances in km, as shown ("0.56 km"). */
    private fun MainActivity.distances() = rows().map { row ->
        row.findViewById<TextView>(R.id.restaurant_distance_tv).text.toString().substringBefore(" ").replace(',', '.').toFloatOrNull() ?: -1f
    }
}
