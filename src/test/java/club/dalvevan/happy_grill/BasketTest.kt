/*
 * Exercises the delivery basket through DeliveryDriver and the shared stub server. Each test makes
 * a fresh user and fills that user's basket on the server, then opens the basket or another
 * establishment in the app. It checks the screen against the server's stored basket lines after
 * each tap. Server products are changed only inside synchronized blocks and are put back in
 * finally, because every test class in the JVM shares one server.
 */
package club.dalvevan.happy_grill

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.AppDriver.dialogs
import club.dalvevan.happy_grill.AppDriver.screenTexts
import club.dalvevan.happy_grill.AppDriver.texts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.DeliveryDriver.basket
import club.dalvevan.happy_grill.DeliveryDriver.currentFragment
import club.dalvevan.happy_grill.DeliveryDriver.list
import club.dalvevan.happy_grill.DeliveryDriver.row
import club.dalvevan.happy_grill.DeliveryDriver.saveCard
import club.dalvevan.happy_grill.DeliveryDriver.viewWithText
import club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview.IncrDecrView
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.basket.BasketFragment
import club.dalvevan.happy_grill.view.delivery.card.ProductBottomDialog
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
import stubserver.delivery

/** The basket, another establishment for a filled basket. */
@RunWith(RobolectricTestRunner::class)
class BasketTest {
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
    fun theBasketListsItsLinesAtTheServersPricesAndChangesAndDeletesThem() {
        // A new user per test keeps baskets apart on the server that all tests share.
        val (token, user) = DeliveryDriver.newUser()
        DeliveryDriver.fill(user, BasketLine(restaurantId = 1, productId = 1, modificationIds = listOf(101, 104)), BasketLine(quantity = 2, restaurantId = 1, productId = 5))
        val main = openBasket(token)
        assertTrue(main.basketTexts().toString(), main.basketTexts().containsAll(listOf("Beef steak", "Medium rare, Pepper sauce", "345 ₴", "Lemonade", "120 ₴")))
        // The two lines add up: 345 for the steak with its options plus 120 for two lemonades
        // gives 465.
        assertEquals("465 ₴", main.sum())

        main.stepper("Lemonade", "+")
        // One lemonade costs 120 / 2 = 60, so raising the quantity from 2 to 3 gives 465 + 60 =
        // 525. The server's line quantity must follow as well.
        waitFor("the new sum") { main.sum() == "525 ₴" }
        assertEquals(3, basket(user).single { it.productId == 5 }.quantity)

        // At quantity 1 the minus does not remove the line; the clear button tapped next does.
        main.stepper("Beef steak", "−")
        main.viewWithText(main.getString(R.string.order_clear_button_title)).performClick()
        // After deleting the steak, only the three lemonades remain: 3 × 60 = 180.
        waitFor("the line deleted") { basket(user).size == 1 && main.sum() == "180 ₴" }
        assertFalse(main.basketTexts().contains("Beef steak"))
    }

    @Test
    fun aRecommendedProductIsAddedAndClearingEmptiesTheBasket() {
        val (token, user) = DeliveryDriver.newUser()
        DeliveryDriver.fill(user, BasketLine(restaurantId = 1, productId = 1, modificationIds = listOf(101)))
        val main = openBasket(token)
        waitFor("the recommendations") { main.basketTexts().containsAll(listOf("You may also like", "Caesar salad")) }
        // The tap goes to the parent of the title view, the element that opens the product card.
        main.viewWithText("Caesar salad").let { it.parent as View }.performClick()
        waitFor("the card") { main.dialogs().any { it is ProductBottomDialog && it.view != null } }
        main.saveCard()
        // The added line is flagged on the server as coming from a recommendation, and its price
        // appears in the basket list.
        waitFor("the salad added") { basket(user).any { it.productId == 4 && it.isRecommended } && main.basketTexts().contains("160 ₴") }

        // The toolbar's right button asks for confirmation before the basket is removed.
        main.findViewById<View>(R.id.toolbar_right_btn).performClick()
        AppDriver.idle()
        main.viewWithText(main.getString(R.string.delivery_remove)).performClick()
        // An emptied basket also closes the basket screen and returns to the catalog.
        waitFor("the basket emptied and closed") { basket(user).isEmpty() && main.currentFragment() is CatalogFragment }
    }

    @Test
    fun aLineNoLongerSoldShowsItsWarningAndCheckoutWaits() {
        val (token, user) = DeliveryDriver.newUser()
        DeliveryDriver.fill(user, BasketLine(restaurantId = 1, productId = 5), BasketLine(restaurantId = 1, productId = 6))
        // The server's product object is edited in place under the server's lock. The finally
        // block removes the property again so that later tests see the product as sold.
        val mors = synchronized(server.state) { server.state.delivery.product(6)!! }
        synchronized(server.state) { mors.addProperty("available", false) }
        try {
            val main = openBasket(token)
            assertTrue(main.basketTexts().contains("No longer available"))
            // The checkout button stays disabled while any line is no longer available.
            assertFalse(main.findViewById<View>(R.id.fragment_basket_btn).isEnabled)
        } finally {
            synchronized(server.state) { mors.remove("available") }
        }
    }

    @Test
    fun anotherEstablishmentThanTheBasketsClearsTheBasketOnlyAfterAWarning() {
        val (token, user) = DeliveryDriver.newUser()
        // a basket of Kyiv, while the city is Odesa: the Delivery tab lets the user pick
        DeliveryDriver.fill(user, BasketLine(restaurantId = 4, productId = 1, modificationIds = listOf(101)))
        val main = DeliveryDriver.launchWithCity(token)
        // The bottom navigation is Compose, so the tab is found by its semantics text rather than
        // by a view id.
        main.findViewById<ComposeView>(R.id.cv_bottom_nav).nodeWithText("Delivery").performClick()
        waitFor("the establishments") { main.list(R.id.fragment_delivery_establishments_rv).any { DeliveryDriver.GRILL in it.texts() } }
        main.row(R.id.fragment_delivery_establishments_rv, DeliveryDriver.GRILL).performClick()
        AppDriver.idle()
        // Choosing another establishment while the basket is filled first shows a warning. The
        // basket count right after proves that nothing has been cleared yet.
        assertTrue(main.screenTexts().contains(main.getString(R.string.order_clear_for_filled_cart)))
        assertEquals(1, basket(user).size)

        main.viewWithText(main.getString(R.string.ok)).performClick()
        // Only the confirmation empties the basket on the server and opens the chosen
        // establishment's catalog.
        waitFor("the catalog with an empty basket") { main.currentFragment() is CatalogFragment && basket(user).isEmpty() }
    }

    private fun openBasket(token: String): MainActivity {
        val main = DeliveryDriver.openCatalog(token, establishment = null)
        // The basket bar appears only once the catalog has loaded the server basket.
        waitFor("the basket bar") { main.findViewById<View>(R.id.fragment_catalog_basket_container).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.bottom_delivery_container_btn).performClick()
        // The wait covers both the fragment switch and the list rows, because the lines load after
        // the fragment appears.
        waitFor("the basket") { main.currentFragment() is BasketFragment && main.list(R.id.fragment_basket_rv).isNotEmpty() }
        return main
    }

    /**
     * Reads only the visible texts in the list, as AppDriver.texts skips views that are not
     * VISIBLE.
     */
    private fun MainActivity.basketTexts() = findViewById<RecyclerView>(R.id.fragment_basket_rv).texts()

    private fun MainActivity.sum() = findViewById<TextView>(R.id.fragment_basket_delivery_block_cost).text.toString()

    /** Taps "−" or "+" on the line of [product]. */
    private fun MainActivity.stepper(product: String, sign: String) {
        val stepper = row(R.id.fragment_basket_rv, product).findViewById<IncrDecrView>(R.id.item_catalog_content_block_quantity)
        (0 until stepper.childCount).map { stepper.getChildAt(it) as TextView }.single { it.text == sign }.performClick()
        AppDriver.idle()
    }
}
