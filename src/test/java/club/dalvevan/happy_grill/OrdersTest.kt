/*
 * Checks the order history and delivery rating end to end: orders are placed directly on the stub
 * server over HTTP, and then the app is launched signed in, either plainly or with the extras of a
 * shortcut or push. placeOrder first fills the user's basket through DeliveryDriver, then posts
 * the checkout request and reads the new order's id from the server state. Tests match screen
 * texts against those ids. Each test makes its own user with DeliveryDriver.newUser, so its orders
 * and reviews stay apart from the other tests on the shared server.
 */
package club.dalvevan.happy_grill

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import androidx.compose.ui.platform.ComposeView
import club.dalvevan.happy_grill.AppDriver.screenTexts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.DeliveryDriver.currentFragment
import club.dalvevan.happy_grill.usecases.library.customviews.other.FieldType
import club.dalvevan.happy_grill.usecases.library.customviews.other.OtherLayout
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.RateDeliveryFragment
import club.dalvevan.happy_grill.view.orders.OrderDetailsFragment
import club.dalvevan.happy_grill.view.orders.OrdersFragment
import com.willy.ratingbar.BaseRatingBar
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.BasketLine
import stubserver.OrderReview
import stubserver.User
import stubserver.delivery
import stubserver.orderReviews

/** Order history (profile row, shortcut, order status push), rating a delivered order (delivery_review push). */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppDriver.startServer()
    }

    /**
     * Read anew on each access from AppDriver.server.
     */
    private val server get() = AppDriver.server

    @Test
    fun theHistoryListsTheOrdersPlacedAndOpensOne() {
        val (token, user) = DeliveryDriver.newUser()
        // The modifications chosen here are the ones whose names the details screen is later
        // expected to list.
        val steak = placeOrder(token, user, BasketLine(restaurantId = 1, productId = 1, modificationIds = listOf(101, 103)))
        val lemonades = placeOrder(token, user, BasketLine(quantity = 2, restaurantId = 1, productId = 5))
        val main = AppDriver.launchSignedIn(token) as MainActivity
        // The bottom navigation must be built before its Profile node can be found and tapped.
        waitFor("the tabs") { main.mainActivityViewModel.bottomNavigationCurrentItem.value != null }
        main.findViewById<ComposeView>(R.id.cv_bottom_nav).nodeWithText("Profile").performClick()
        waitFor("the profile") { main.findViewById<OtherLayout>(R.id.profile_fragment_content_ll)?.getItemView(FieldType.HISTORY) != null }
        main.findViewById<OtherLayout>(R.id.profile_fragment_content_ll).getItemView(FieldType.HISTORY)!!.performClick()

        // Waiting for the older order makes sure the whole list has arrived, since the newer order
        // is listed first.
        waitFor("the orders") { main.composeTexts().contains("Order #$steak") }
        // newest first, each with its establishment and sum
        assertEquals(listOf("Order #$lemonades", "Order #$steak"), main.composeTexts().filter { it.startsWith("Order #") })
        // The two sums belong to the two orders; containsAll does not check their order on the
        // screen.
        assertTrue(main.composeTexts().containsAll(listOf("Grill on Deribasivska", "340 ₴", "120 ₴")))

        // tapText climbs from the text node up to the first ancestor that has a click action.
        main.tapText("Order #$steak")
        waitFor("the order") { main.currentFragment() is OrderDetailsFragment }
        // Lets the details finish composing after the fragment appears, before the texts are read.
        AppDriver.idle()
        val details = main.composeTexts()
        assertTrue(details.toString(), details.containsAll(listOf("Beef steak", "Medium rare", "Barbecue sauce", "340 ₴")))
    }

    @Test
    fun theHistoryShortcutAndAnOrderStatusPushLandOnTheHistoryAndTheOrder() {
        val (token, user) = DeliveryDriver.newUser()
        val order = placeOrder(token, user, BasketLine(restaurantId = 1, productId = 1, modificationIds = listOf(102)))

        // The shortcut's extra value comes from the same string resource the app reads.
        val viaShortcut = AppDriver.launchSignedIn(token) { putExtra("shortcuts_key", AppDriver.app.getString(R.string.show_history)) }
        waitFor("the history") { viaShortcut.currentFragment() is OrdersFragment && viaShortcut.composeTexts().contains("Order #$order") }

        val viaPush = AppDriver.launchSignedIn(token) {
            putExtra("type", "change_order_status")
            // The order id travels as a string extra, as it would in a push payload.
            putExtra("order_id", order.toString())
        }
        waitFor("the order") { viaPush.currentFragment() is OrderDetailsFragment }
        AppDriver.idle()
        assertTrue(viaPush.composeTexts().contains("Well done"))
    }

    @Test
    fun aDeliveryReviewPushOpensTheRatingWhichTheServerKeepsOnceItHasStars() {
        val (token, user) = DeliveryDriver.newUser()
        val order = placeOrder(token, user, BasketLine(restaurantId = 1, productId = 1, modificationIds = listOf(101)))
        val main = AppDriver.launchSignedIn(token) {
            putExtra("type", "delivery_review")
            putExtra("order_id", order.toString())
            putExtra("restaurant_name", "Grill on Deribasivska")
            // The "text" extra carries the order time: "2024-06-01 19:30:00" is expected on screen
            // as "01.06.2024 at 19:30" after the restaurant name.
            putExtra("text", "2024-06-01 19:30:00")
        }
        waitFor("the rating") { main.currentFragment() is RateDeliveryFragment }
        AppDriver.idle()
        assertTrue(main.screenTexts().toString(), main.screenTexts().contains("Grill on Deribasivska, 01.06.2024 at 19:30"))
        main.findViewById<EditText>(R.id.dialog_feedback_et).setText("Hot and fast")

        // without stars the server refuses it
        main.findViewById<android.view.View>(R.id.dialog_feedback_okbtn).performClick()
        // The refusal text is shown on the rating screen, and no review is stored.
        waitFor("the refusal") { main.screenTexts().contains("The rating must be from 1 to 5") }
        assertTrue(server.state.orderReviews.isEmpty())

        val stars = main.findViewById<BaseRatingBar>(R.id.dialog_feedback_ratingbar)
        val time = SystemClock.uptimeMillis()
        // A single ACTION_UP at 70% of the bar's width: with five equal stars that point falls in
        // the fourth (60% to 80%), which the stored rating of 4 confirms.
        stars.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, stars.width * 0.7f, 1f, 0))
        main.findViewById<android.view.View>(R.id.dialog_feedback_okbtn).performClick()
        waitFor("the thanks") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.rate_delivery_thanks) }
        // The reviews are copied under the lock so that the comparison reads a consistent list.
        assertEquals(listOf(OrderReview(order, user.id, 4, "Hot and fast")), synchronized(server.state) { server.state.orderReviews.toList() })
    }

    /** Orders [line] for pickup in cash as the checkout does (POST /api/v1/orders): the order's id. */
    private fun placeOrder(token: String, user: User, line: BasketLine): Int {
        // The basket line must exist on the server before the order request refers to its id.
        DeliveryDriver.fill(user, line)
        val connection = URL(server.baseUrl + "api/v1/orders").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The token goes into the Authorization header on its own, with no scheme before it.
        connection.setRequestProperty("Authorization", token)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            // The body orders just this basket line; the other fields are fixed for every order
            // placed here.
            it.write("""{"products":[${line.id}],"establisgmentId":1,"orderType":"pickup","paymentType":11,"usedBonuses":0,"userChange":0}""".toByteArray())
        }
        // Reading responseCode sends the request and waits for it to finish; anything but 200
        // fails the test.
        assertEquals(200, connection.responseCode)
        // The order just placed is the last one in the server's list, read under the lock.
        return synchronized(server.state) { server.state.delivery.orders.last().id }
    }
}
