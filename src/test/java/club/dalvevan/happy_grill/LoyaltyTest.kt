/*
 * Checks the money box, the bonus card and the guest-card shortcut by running the real app under
 * Robolectric against a stub server that all tests of the class share. Each test signs a user in
 * on the server, launches the main screen through AppDriver and opens a bottom tab. Loading is
 * asynchronous, so every check polls with waitFor until the screen or the server state matches. A
 * test that changes the server's seed puts it back in a finally block, because later tests read
 * the same state.
 */
package club.dalvevan.happy_grill

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import club.dalvevan.happy_grill.AppDriver.dialogs
import club.dalvevan.happy_grill.AppDriver.pullDown
import club.dalvevan.happy_grill.AppDriver.screenTexts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.bonuscard.BonusCardFragment
import club.dalvevan.happy_grill.view.moneybox.MoneyBoxInfoDialog
import club.dalvevan.happy_grill.view.moneybox.MoneyBoxQrDialog
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Money box, bonus card (guest card), the guest-card shortcut. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppDriver.startServer()
    }

    /**
     * A getter, not a stored field, so each read returns whatever AppDriver.server holds at that
     * moment.
     */
    private val server get() = AppDriver.server

    @Test
    fun moneyBoxListsTheSavingsAndOpensItsDialogs() {
        val main = AppDriver.launchSignedIn(server.state.signIn(server.state.users["1"]!!))
        main.tab("Money box")
        // The savings load asynchronously, so the test polls until the first product name appears.
        waitFor("the savings") { main.screenTexts().contains("Coffee") }
        // 8 coffees of 6 make a present and 2 toward the next; 3 pizzas of 10 make none yet.
        assertTrue(main.screenTexts().containsAll(listOf("Coffee", "1", "Buy as a gift for 4", "Pizza Margherita", "0", "Buy as a gift for 7")))

        // The header's title text is not clickable itself; its parent view is the one that takes
        // the tap.
        main.viewWithText(main.getString(R.string.moneybox_header_title)).parentView().performClick()
        waitFor("the info dialog") { main.dialogs().any { it is MoneyBoxInfoDialog } }
        assertTrue(main.screenTexts().containsAll(listOf("Buy", "Each purchase of a product goes into its money box.", "Show your card")))
        // single() also fails the test unless exactly one dialog is open.
        main.dialogs().single().dismiss()

        main.viewWithText("Pizza Margherita").parentView().performClick()
        // Pizza shows 0 presents, so its tap must open nothing; idle() drains pending work so that
        // a dialog posted later would already count in the next check.
        AppDriver.idle()
        assertTrue(main.dialogs().isEmpty())
        main.viewWithText("Coffee").parentView().performClick()
        waitFor("the card code") { main.dialogs().any { it is MoneyBoxQrDialog } }
        val code = main.dialogs().single().requireView().findViewById<ComposeView>(R.id.cv_qrcode)
        // The QR code's ComposeView exposes the card number only as a content description, so that
        // is where the test reads it.
        assertEquals(listOf("123456789012"), code.descriptions())

        // the user's data reloaded later opens no code again
        main.dialogs().single().dismiss()
        // waitFor compares by identity (!==), so any newly posted user-data object counts as a
        // reload, even one equal to the old.
        val before = (main as MainActivity).sharedViewModel.userData.value
        LocalBroadcastManager.getInstance(main).sendBroadcast(Intent("update_balance_event"))
        waitFor("the user's data again") { main.sharedViewModel.userData.value !== before }
        // After the reload, the test checks that the code dialog has not opened again by itself.
        assertTrue(main.dialogs().isEmpty())
    }

    @Test
    fun moneyBoxLoadErrorEndsTheLoaderForARetry() {
        val token = server.state.signIn(server.state.users["1"]!!)
        val main = AppDriver.launchSignedIn(token) as MainActivity
        // Waiting for the user's data first lets the main screen's own requests finish with a
        // valid token before the token is revoked.
        waitFor("the user's data") { main.sharedViewModel.userData.value != null }
        // With the token gone, the money box request is made with a token the server no longer
        // holds.
        server.state.tokens.remove(token)
        main.tab("Money box")
        waitFor("the loader to end") { main.findViewById<View>(R.id.money_box_progress_bar)?.visibility == View.GONE }
        // The refresh layout stays enabled, so a pull-down can retry the load.
        assertTrue(main.findViewById<SwipeRefreshLayout>(R.id.money_box_refresh_view).isEnabled)
        assertFalse(main.screenTexts().contains("Coffee"))
    }

    @Test
    fun aRefreshReplacesTheSavingsOrTheEmptyBlock() {
        val main = AppDriver.launchSignedIn(server.state.signIn(server.state.users["1"]!!))
        main.tab("Money box")
        waitFor("the savings") { main.screenTexts().contains("Coffee") }
        val moneybox = server.state.seed.getAsJsonObject("moneybox")
        // The original programs array is kept so that the finally block can put it back.
        val programs = moneybox.get("programs")
        // Waits both for the refresh spinner to stop and for the predicate on the screen texts, so
        // a stale screen during the refresh cannot pass.
        fun refresh(what: String, shown: (List<String>) -> Boolean) {
            main.findViewById<SwipeRefreshLayout>(R.id.money_box_refresh_view).pullDown()
            waitFor(what) { !main.findViewById<SwipeRefreshLayout>(R.id.money_box_refresh_view).isRefreshing && shown(main.screenTexts()) }
        }
        try {
            // Under the server state's lock, because the server thread reads the seed while it
            // answers requests.
            synchronized(server.state) { moneybox.add("programs", JsonArray()) }
            refresh("no savings") { "Coffee" !in it }
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.money_box_empty_block).visibility)
        } finally {
            // Runs even when an assertion fails, so the other tests still see the original
            // programs.
            synchronized(server.state) { moneybox.add("programs", programs) }
        }
        refresh("the savings again") { "Coffee" in it }
        assertEquals(View.GONE, main.findViewById<View>(R.id.money_box_empty_block).visibility)
    }

    @Test
    fun bonusCardShowsTheCardAndTheFigureOfTheUsersLoyalty() {
        // A copy of user "1" with a new id, so the card-shown flag set in this test lands on a
        // fresh user and not on the shared seeded one.
        val user = server.state.users["1"]!!.copy(id = server.state.newId())
        var main = AppDriver.launchSignedIn(server.state.signIn(user))
        main.tab("Card")
        waitFor("the points card") { main.screenTexts().containsAll(listOf("Available points", "120", "1234 5678 9012")) }
        // While the card is shown, the window's brightness is raised to its maximum, 1f.
        assertEquals(1f, main.window.attributes.screenBrightness)
        waitFor("the card shown report") { user.bonusCardShowed }

        // A second launch with another token shows the discount form of the card instead of the
        // points form.
        main = AppDriver.launchSignedIn("test-discount-token")
        main.tab("Card")
        waitFor("the discount card") { main.screenTexts().containsAll(listOf("Available discount", "10%", "2109 8765 4321")) }
    }

    @Test
    fun guestCardShortcutOpensTheCard() {
        // The shortcut arrives as an intent extra, just as a launcher shortcut would deliver it.
        val main = AppDriver.launchSignedIn { putExtra("shortcuts_key", "show_guest_card") }
        waitFor("the card") { main.currentFragment() is BonusCardFragment && main.screenTexts().contains("1234 5678 9012") }
    }

    private fun Activity.tab(title: String) = findViewById<ComposeView>(R.id.cv_bottom_nav).nodeWithText(title).performClick()

    /**
     * FIND_VIEWS_WITH_TEXT matches by substring and ignores case; first() throws if no view
     * matches.
     */
    private fun Activity.viewWithText(text: String): View =
        ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()

    /**
     * Throws ClassCastException when the parent is not a View, for example at the root of the view
     * tree.
     */
    private fun View.parentView() = parent as View

    /**
     * ContentDescription is a list per node, so the lists are flattened; nodes without one add
     * nothing.
     */
    private fun ComposeView.descriptions() =
        semanticsRoot().descendants().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /**
     * Destinations live in the nav host's child fragment manager, where the primary navigation
     * fragment is the one currently shown.
     */
    private fun Activity.currentFragment() =
        ((this as FragmentActivity).supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment
}
