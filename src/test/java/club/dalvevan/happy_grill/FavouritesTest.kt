/*
 * Robolectric tests of the favourites screen, each making a fresh user with DeliveryDriver.newUser
 * so baskets and favourites don't leak between tests, marking favourites directly in the stub
 * server's state, then opening the screen from the profile tab. Establishment hours are set around
 * the clock before the class and restored after it, so products can be ordered at any hour. The
 * screen is a ComposeView read through its semantics, and screen() lays it out again and idles
 * before each read.
 */
package club.dalvevan.happy_grill

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.DeliveryDriver.currentFragment
import club.dalvevan.happy_grill.DeliveryDriver.list
import club.dalvevan.happy_grill.usecases.library.customviews.other.FieldType
import club.dalvevan.happy_grill.usecases.library.customviews.other.OtherLayout
import club.dalvevan.happy_grill.view.FavoriteFragment
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.catalog.CatalogFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.BasketLine
import stubserver.User
import stubserver.delivery

/** The favourites screen, reached from the profile's Favourites row. */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    /**
     * openAllDay must run after startServer, as it edits the running server's state; restoreHours
     * puts the saved hours back after all the tests.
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

    private val server get() = AppDriver.server

    @Test
    fun theChosenEstablishmentsFavouritesOpenACardWhoseProductTheBasketButtonLeadsToInTheCatalog() {
        val (token, user) = DeliveryDriver.newUser()
        favour(user, 1, 4) // beef steak: sold at both Grills of Odesa, Caesar salad: at Deribasivska only
        val main = openFavourites(token)
        // Once the favourites load, both establishments' headers and the shared steak must show.
        waitFor("the favourites") { main.screen().texts().contains("Caesar salad") }
        assertTrue(main.screen().texts().containsAll(listOf("Grill on Deribasivska", "Grill at Arcadia", "Beef steak")))

        // Picking Arcadia shows only its favourites, so the salad sold only at Deribasivska
        // disappears; picking Deribasivska brings it back.
        main.screen().nodeWithText("Grill at Arcadia").performClick()
        waitFor("Arcadia's favourites") { "Caesar salad" !in main.screen().texts() }
        main.screen().nodeWithText("Grill on Deribasivska").performClick()
        waitFor("Deribasivska's favourites") { "Caesar salad" in main.screen().texts() }

        main.screen().heart("Caesar salad").performClick()
        // Unfavouriting the salad must leave only product 1 in the server's set for this user.
        waitFor("the favourite removed") { synchronized(server.state) { server.state.delivery.favorites[user.id] } == setOf(1) }

        main.screen().nodeWithText("Beef steak").performClick()
        waitFor("the card") { "Ribeye from the grill" in main.screen().texts() }
        // Choosing the sauce raises the Add button's price to 345 ₴, and the basket line then
        // holds two modification ids, 101 and 104.
        main.screen().nodeWithText("Pepper sauce +25 ₴").performClick()
        AppDriver.idle()
        main.screen().nodeWithText("Add 345 ₴").performClick()
        // The basket button's text joins the establishment's name and the total with no space
        // between them.
        waitFor("the basket button") { main.screen().texts().any { "Grill on Deribasivska345 ₴" in it } }
        val line = DeliveryDriver.basket(user).single()
        // Product 1, quantity 1, from establishment 1.
        assertEquals(listOf(1, 1, 1), listOf(line.productId, line.quantity, line.restaurantId))
        assertEquals(setOf(101, 104), line.modificationIds.toSet())

        // Tapping the basket button must lead to that establishment's catalog.
        main.screen().semanticsRoot().descendants().first { "345 ₴" in it.text }.performClick()
        waitFor("the catalog") { main.currentFragment() is CatalogFragment && main.list(R.id.fragment_catalog_rv).size > 3 }
    }

    @Test
    fun withoutFavouritesTheEmptyViewShows() {
        val main = openFavourites(DeliveryDriver.newUser().first)
        waitFor("the empty view") { main.screen().texts().contains(main.getString(R.string.favourites_empty_title)) }
    }

    @Test
    fun whenTheEstablishmentsCannotBeLoadedTheLoaderStopsAtTheEmptyView() {
        val (token, user) = DeliveryDriver.newUser()
        favour(user, 1)
        // The app must know its city before the city is removed, so the favourites' establishments
        // request fails.
        val main = DeliveryDriver.launchWithCity(token)
        // the server no longer knows the city (its establishments: 404)
        val odesa = synchronized(server.state) { server.state.cities.removeAt(0) }
        try {
            openFromProfile(main)
            // The loader ends at the empty view rather than at the favourite product.
            waitFor("the empty view") { main.screen().texts().contains(main.getString(R.string.favourites_empty_title)) }
            assertFalse(main.screen().texts().contains("Beef steak"))
        } finally {
            synchronized(server.state) { server.state.cities.add(0, odesa) }
        }
    }

    @Test
    fun aFavouriteFromAnotherEstablishmentThanTheBasketsAsksToClearTheBasketFirst() {
        val (token, user) = DeliveryDriver.newUser()
        favour(user, 4)
        // The basket holds a line of establishment 4, not the one of the favourite, so tapping the
        // favourite asks to clear the basket first.
        DeliveryDriver.fill(user, BasketLine(restaurantId = 4, productId = 5))
        val main = openFavourites(token)
        waitFor("the favourites") { main.screen().texts().contains("Caesar salad") }

        main.screen().nodeWithText("Caesar salad").performClick()
        waitFor("the question") { main.getString(R.string.order_clear_cart) in main.screen().texts() }
        // Confirming empties the basket on the server, then the card opens with the salad's 160 ₴
        // price.
        main.screen().nodeWithText(main.getString(R.string.order_clear_button_title)).performClick()
        waitFor("the basket emptied") { DeliveryDriver.basket(user).isEmpty() }
        waitFor("the card") { "Add 160 ₴" in main.screen().texts() }
    }

    /**
     * getOrPut creates the user's set on first use; adding an id already present changes nothing,
     * as it is a set.
     */
    private fun favour(user: User, vararg productIds: Int) = synchronized(server.state) {
        server.state.delivery.favorites.getOrPut(user.id) { mutableSetOf() } += productIds.toList()
    }

    private fun openFavourites(token: String): MainActivity = DeliveryDriver.launchWithCity(token).also { openFromProfile(it) }

    private fun openFromProfile(main: MainActivity) {
        // A current item in the bottom navigation marks the tabs as ready to take a tap.
        waitFor("the tabs") { main.mainActivityViewModel.bottomNavigationCurrentItem.value != null }
        // The Profile node's text starts with "Profile", so it is matched by prefix.
        main.findViewById<ComposeView>(R.id.cv_bottom_nav).semanticsRoot().descendants().first { it.text.startsWith("Profile") }.performClick()
        waitFor("the profile") { main.findViewById<OtherLayout>(R.id.profile_fragment_content_ll)?.getItemView(FieldType.FAVORITE) != null }
        main.findViewById<OtherLayout>(R.id.profile_fragment_content_ll).getItemView(FieldType.FAVORITE)!!.performClick()
        // The fragment's view must exist too, since screen() reads it with requireView.
        waitFor("the favourites screen") { main.currentFragment() is FavoriteFragment && main.currentFragment()?.view != null }
    }

    /**
     * The screen, laid out: Compose lays out changed content when it draws, which Robolectric
     * does not do, and only a laid out list composes its rows.
     */
    private fun MainActivity.screen() = (currentFragment()!!.requireView() as ComposeView).apply {
        getChildAt(0).requestLayout()
        AppDriver.idle()
    }

    /** The heart of the row of [product]. */
    private fun ComposeView.heart(product: String) = nodeWithText(product).children
        .single { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Remove from favourites") == true }
}
