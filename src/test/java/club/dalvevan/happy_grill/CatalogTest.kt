/*
 * Checks the catalog, the product card, favourites and city choice against the shared stub server.
 * Most tests open the catalog for a fresh DeliveryDriver user and act through views or Compose
 * semantics nodes. They then read back either the screen's texts or the server's state. Server
 * products and establishments are edited in place under the server's lock, and every such change
 * is undone in a finally block, because the server lives for the whole JVM. The two private
 * helpers at the end locate catalog content: one collects product texts, and the other finds the
 * favourite control by its content description.
 */
package club.dalvevan.happy_grill

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import club.dalvevan.happy_grill.AppDriver.dialogs
import club.dalvevan.happy_grill.AppDriver.pullDown
import club.dalvevan.happy_grill.AppDriver.screenTexts
import club.dalvevan.happy_grill.AppDriver.texts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.DeliveryDriver.currentFragment
import club.dalvevan.happy_grill.DeliveryDriver.list
import club.dalvevan.happy_grill.DeliveryDriver.openCard
import club.dalvevan.happy_grill.DeliveryDriver.row
import club.dalvevan.happy_grill.DeliveryDriver.saveCard
import club.dalvevan.happy_grill.DeliveryDriver.viewWithText
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.basket.BasketFragment
import club.dalvevan.happy_grill.view.delivery.catalog.CatalogFragment
import club.dalvevan.happy_grill.models.AddressObject
import club.dalvevan.happy_grill.viewmodel.DeliveryViewModel
import androidx.lifecycle.ViewModelProvider
import club.dalvevan.happy_grill.view.delivery.card.ProductBottomDialog
import club.dalvevan.happy_grill.view.establishment.CityBottomSheetDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BasketLine
import stubserver.delivery

/** The catalog, the product card, favourites. */
@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun setUp() {
            // The server must be running before anything is launched. openAllDay is undone by
            // restoreHours once the class has finished.
            AppDriver.startServer()
            DeliveryDriver.openAllDay()
        }

        @JvmStatic
        @AfterClass
        fun tearDown() = DeliveryDriver.restoreHours()
    }

    private val server get() = AppDriver.server

    @Test
    fun theCatalogListsCategoriesAndProductsAndSearchesAndJumps() {
        val main = DeliveryDriver.openCatalog(DeliveryDriver.newUser().first)
        // Only the first category's products are in the list at first, which is why Lemonade from
        // Drinks is absent.
        val texts = main.catalog()
        assertTrue(texts.toString(), texts.containsAll(listOf("Grill", "Beef steak", "320 ₴", "Hit", "Pork ribs")))
        assertFalse(texts.contains("Lemonade"))

        main.viewWithText("Delivery terms").performClick()
        AppDriver.idle()
        assertTrue(main.screenTexts().containsAll(listOf("Delivery in the centre", "50 UAH, free from 1000 UAH")))
        // single() also checks that the terms opened exactly one dialog.
        main.dialogs().single().dismiss()

        main.viewWithText("Drinks").performClick()
        // Advances the main looper's clock by two seconds, so that delayed posts such as the jump
        // to the Drinks category run.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(2))
        assertTrue(main.catalog().toString(), main.catalog().contains("Lemonade"))

        val search = main.findViewById<EditText>(R.id.fragment_catalog_toolbar_search_et)
        // Upper case still matches, so the search ignores case. Only the salad's row remains in
        // the list.
        search.setText("SALAD")
        AppDriver.idle()
        assertEquals(listOf("Caesar salad"), main.list(R.id.fragment_catalog_rv).map { it.findViewById<android.widget.TextView>(R.id.item_catalog_product_title).text.toString() })
        search.setText("soup")
        AppDriver.idle()
        // A query that matches nothing shows the empty block instead of rows.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.catalog_empty_block_layout).visibility)
    }

    @Test
    fun backFromTheBasketTheBarFollowsTheScrollAndThePullRefreshes() {
        val (token, user) = DeliveryDriver.newUser()
        DeliveryDriver.fill(user, BasketLine(restaurantId = 1, productId = 5))
        val main = DeliveryDriver.openCatalog(token, establishment = null)
        waitFor("the basket bar") { main.findViewById<View>(R.id.fragment_catalog_basket_container).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.bottom_delivery_container_btn).performClick()
        waitFor("the basket") { main.currentFragment() is BasketFragment }
        main.onBackPressed()
        // More than three rows means the products have been reloaded, not just the header rows.
        waitFor("the catalog") { main.currentFragment() is CatalogFragment && main.list(R.id.fragment_catalog_rv).size > 3 }

        val catalog = main.findViewById<RecyclerView>(R.id.fragment_catalog_rv)
        // Scrolls well past the Grill category. The extra second lets the chip bar catch up with
        // the scroll.
        catalog.scrollBy(0, 10000)
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(1))
        // The category chips are a nested RecyclerView among the catalog's rows, and the Grill
        // chip is the one whose text matches.
        val grillChip = catalog.list().filterIsInstance<RecyclerView>().single().list().single { (it as TextView).text == "Grill" } as TextView
        // Once the list is scrolled past Grill, its chip is shown in the plain text colour instead
        // of as the current category.
        assertEquals(main.getColor(R.color.text), grillChip.currentTextColor)

        catalog.scrollBy(0, -10000)
        AppDriver.idle()
        // The pull only starts at the top of the list, hence the scroll back up first.
        main.findViewById<SwipeRefreshLayout>(R.id.fragment_catalog_refresh_view).pullDown()
        // Refreshing ends only after the reload completes.
        waitFor("the refreshed catalog") { !main.findViewById<SwipeRefreshLayout>(R.id.fragment_catalog_refresh_view).isRefreshing }
    }

    @Test
    fun aProductOfAClosedEstablishmentShowsTheNotWorkingDialogInsteadOfTheCard() {
        val establishment = DeliveryDriver.establishment(1)
        // A closed establishment is set on the server before the catalog loads it. The finally
        // block reopens it for the other tests.
        synchronized(server.state) { establishment.addProperty("isOpened", false) }
        try {
            val main = DeliveryDriver.openCatalog(DeliveryDriver.newUser().first)
            main.row(R.id.fragment_catalog_rv, "Pork ribs").performClick()
            waitFor("the dialog") { main.dialogs().isNotEmpty() }
            assertTrue(main.screenTexts().contains(main.getString(R.string.dialog_estab_no_work)))
            // A closed establishment shows its dialog in place of the card, never alongside it.
            assertTrue(main.dialogs().none { it is ProductBottomDialog })
        } finally {
            synchronized(server.state) { establishment.addProperty("isOpened", true) }
        }
    }

    @Test
    fun theCardPutsTheProductWithItsOptionsAndQuantityInTheBasket() {
        val (token, user) = DeliveryDriver.newUser()
        val main = DeliveryDriver.openCatalog(token)
        main.openCard("Beef steak")
        assertTrue(main.screenTexts().containsAll(listOf("Ribeye from the grill", "300 g", "Hit", "Doneness", "Medium rare")))
        // what the card holds shows, from its picture on, above its button
        val card = main.dialogs().single { it is ProductBottomDialog }.requireView()
        val picture = card.findViewById<View>(R.id.dialog_card_bottomsheet_iv)
        // Compares vertical positions on screen: the picture's bottom edge must not go below the
        // top of the container that holds the card's button.
        assertTrue(picture.locationOnScreen() + picture.height <= card.findViewById<View>(R.id.dialog_card_bottomsheet_container).locationOnScreen())
        for (id in listOf(R.id.dialog_card_bottomsheet_iv, R.id.item_catalogContentBlock_title, R.id.dialog_card_bottomsheet_modification_ll, R.id.dialog_card_item_catalog_content_block_quantity)) {
            // A height of 0 would mean the view is laid out but squeezed away. The resource name
            // in the message identifies the failing view.
            assertTrue(card.resources.getResourceEntryName(id), card.findViewById<View>(id).height > 0)
        }
        main.viewWithText("Pepper sauce +25 ₴").performClick()
        // "+" raises the quantity from 1 to 2 before saving.
        main.viewWithText("+").performClick()
        main.saveCard()

        waitFor("the basket bar") { main.findViewById<View>(R.id.fragment_catalog_basket_container).visibility == View.VISIBLE }
        val line = DeliveryDriver.basket(user).single()
        // One line with quantity 2 for the first establishment.
        assertEquals(listOf(1, 2, 1), listOf(line.productId, line.quantity, line.restaurantId))
        // The ids are compared as a set, so their order on the server does not matter.
        assertEquals(setOf(101, 104), line.modificationIds.toSet())
        // The card's total: (320 + 25 for the sauce) × 2 = 690.
        assertTrue(main.screenTexts().containsAll(listOf("In basket: 2", "690 ₴")))
    }

    @Test
    fun aProductNoLongerSoldIsRefusedAndTheBasketStaysEmpty() {
        val (token, user) = DeliveryDriver.newUser()
        val main = DeliveryDriver.openCatalog(token)
        main.openCard("Chicken wings")
        // The product is made unavailable after the card is open and before saving, so only the
        // server's add request is refused.
        val wings = synchronized(server.state) { server.state.delivery.product(3)!!.apply { addProperty("available", false) } }
        try {
            main.saveCard()
            // The refusal closes the card. The extra idle lets the catalog apply the result before
            // the basket is checked.
            waitFor("the refusal") { main.dialogs().isEmpty() }
            AppDriver.idle()
            assertTrue(DeliveryDriver.basket(user).isEmpty())
            assertEquals(View.GONE, main.findViewById<View>(R.id.fragment_catalog_basket_container).visibility)
        } finally {
            synchronized(server.state) { wings.remove("available") }
        }
    }

    @Test
    fun aFavouriteIsStoredOnTheServerAndShownFirstOnReturn() {
        val (token, user) = DeliveryDriver.newUser()
        var main = DeliveryDriver.openCatalog(token)
        main.heart("Pork ribs", "Add to favourites").performClick()
        // The server's favourites for this user must hold exactly the one product, so a double add
        // or a wrong product fails.
        waitFor("the favourite stored") { synchronized(server.state) { server.state.delivery.favorites[user.id] } == setOf(2) }

        main = DeliveryDriver.openCatalog(token)
        // With a favourite stored, the Favourites category comes before all others.
        assertEquals(listOf("Favourites", "Pork ribs"), main.catalog().take(2))
        // The same heart is now found by its other description. single() throws if no node
        // matches, so the call itself is the check.
        main.heart("Pork ribs", "Remove from favourites")
    }

    @Test
    fun aGuestIsAskedToSignInToMarkAFavouriteOrToAdd() {
        // The guest is created and signed in on the server under its lock, and that token is
        // stored as a guest session.
        val guest = synchronized(server.state) { server.state.signIn(server.state.newGuest()) }
        AppDriver.app.getSharedPreferences("login_prefs", 0).edit().putString("token", guest).putBoolean("is_guest", true).commit()
        val main = AppDriver.launch() as MainActivity
        main.findViewById<ComposeView>(R.id.cv_bottom_nav).nodeWithText("Delivery").performClick()
        with(DeliveryDriver) { main.pickEstablishment(GRILL) }
        main.heart("Pork ribs", "Add to favourites").performClick()
        AppDriver.idle()
        // For a guest, the heart opens the sign-in dialog instead of storing a favourite.
        assertTrue(main.screenTexts().contains(main.getString(R.string.auth_dialog_title)))
        main.dialogs().single().dismiss()

        main.openCard("Lemonade")
        main.saveCard()
        AppDriver.idle()
        // Saving the card as a guest leads to the same sign-in dialog.
        assertTrue(main.screenTexts().toString(), main.screenTexts().contains(main.getString(R.string.auth_dialog_title)))
    }

    /** The city chosen in the sheet that the establishments tab's city name opens. */
    @Test
    fun theCityChosenFromTheEstablishmentsTabListsItsEstablishments() {
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = AppDriver.launchSignedIn(DeliveryDriver.newUser().first) as MainActivity
        main.findViewById<ComposeView>(R.id.cv_bottom_nav).nodeWithText("Restaurants").performClick()
        // The restaurants toolbar is Compose, and its city name appears only once the city is
        // known.
        waitFor("the city") { main.findViewById<ComposeView>(R.id.fragment_restaurants_toolbar)?.texts()?.contains("Odesa") == true }
        main.findViewById<ComposeView>(R.id.fragment_restaurants_toolbar).nodeWithText("Odesa").performClick()
        // a tap on the button before the cities are laid out does nothing
        repeat(100) { if (main.dialogs().none { it is CityBottomSheetDialog && it.view != null }) shadowOf(main.mainLooper).runOneTask() }
        // The first tap on the sheet's button makes it list the cities. The wait that follows
        // expects two rows.
        main.dialogs().single { it is CityBottomSheetDialog }.requireView().findViewById<View>(R.id.city_bottom_sheet_btn).performClick()
        waitFor("the cities") { main.dialogs().any { it is CityBottomSheetDialog && it.view?.findViewById<RecyclerView>(R.id.city_selector_bottomsheet)?.childCount == 2 } }

        val sheet = main.dialogs().single { it is CityBottomSheetDialog }.requireView()
        val cities = sheet.findViewById<RecyclerView>(R.id.city_selector_bottomsheet)
        // a swipe that brings Kyiv to the middle
        (cities.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(1, -cities.getChildAt(1).width / 2)
        AppDriver.idle()
        // The second tap confirms the city the list has been moved to. The sheet then closes and
        // the restaurants reload for that city.
        sheet.findViewById<View>(R.id.city_bottom_sheet_btn).performClick()
        waitFor("Kyiv's establishments") { main.list(R.id.fragment_restaurants_rv).flatMap { it.texts() }.contains("Grill on Khreshchatyk") }
        assertTrue(main.dialogs().none { it is CityBottomSheetDialog })
    }

    /** An establishment delivering to the user's address now shows no warning in the list. */
    @Test
    fun anEstablishmentDeliveringToTheAddressNowShowsNoWarning() {
        val main = DeliveryDriver.openCatalog(DeliveryDriver.newUser().first)
        // the address as the delivery map would set it, then back to the establishments
        ViewModelProvider(main)[DeliveryViewModel::class.java]
            .setUserAddress(AddressObject(lat = 46.4846, lng = 30.7326, mainAddress = "Somewhere, 1", street = "Somewhere", home = "1", secondaryAddress = "Odesa"))
        // Going back leaves the catalog for the establishments list, which then shows the address
        // just set.
        main.onBackPressed()
        waitFor("the establishments") { main.list(R.id.fragment_delivery_establishments_rv).any { DeliveryDriver.GRILL in it.texts() } }
        val row = main.row(R.id.fragment_delivery_establishments_rv, DeliveryDriver.GRILL).texts()
        // Neither delivery warning appears in the Grill row. The row's texts are included in the
        // failure message.
        assertFalse(row.toString(), row.contains(main.getString(R.string.delivery_not_available)) || row.contains(main.getString(R.string.delivery_out_of_radius)))
    }

    /**
     * Index 1 of the array holds the y coordinate.
     */
    private fun View.locationOnScreen() = IntArray(2).also { getLocationOnScreen(it) }[1]

    /** The texts of the catalog's rows from its first category on. */
    private fun MainActivity.catalog() = list(R.id.fragment_catalog_rv).drop(2).flatMap { it.texts() }

    /**
     * Finds the single semantics node whose content description contains the text. Zero matches or
     * several both fail.
     */
    private fun MainActivity.heart(product: String, description: String) =
        row(R.id.fragment_catalog_rv, product).findViewById<ComposeView>(R.id.item_catalog_product_labels).semanticsRoot().descendants()
            .single { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
}
