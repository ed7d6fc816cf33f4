/*
 * Robolectric tests of the app's start against the stub server. They cover where a launch without
 * a sign-in lands, and a guest's entry into the main screen with its bottom tabs and the partner
 * link that opens the browser. They also check the tab bar's layout at a fixed phone size with
 * native graphics. The layout checks measure the Compose semantics tree of the bottom navigation
 * rather than the view hierarchy. Each test launches through AppDriver and waits for asynchronous
 * results with waitFor before asserting.
 */
package club.dalvevan.happy_grill

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import club.dalvevan.happy_grill.AppDriver.dialogView
import club.dalvevan.happy_grill.AppDriver.screenTexts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.view.activity.BaseActivity
import club.dalvevan.happy_grill.view.activity.LoginActivity
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.DeliveryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** Start, guest entry, delivery partners. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppDriver.startServer()
    }

    @Test
    fun newUserStartsAtTheLoginScreen() {
        val activity = AppDriver.launch()
        assertTrue(activity is LoginActivity)
        // On failure the message lists every text on the screen.
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().contains(activity.getString(R.string.login_continue_as_guest)))
    }

    @Test
    fun guestEntersTheMainScreenWithItsTabsAndThePartners() {
        val login = AppDriver.launch()
        login.findViewById<android.view.View>(R.id.fragment_login_no_auth_tv).performClick()
        waitFor("the main screen") { shadowOf(AppDriver.app).peekNextStartedActivity() != null }
        val main = AppDriver.follow(login) as MainActivity
        waitFor("the partners tab") { main.currentFragment() is DeliveryFragment }
        // The last key in the server's tokens is taken as the token just issued to the guest, and
        // it must belong to a guest user.
        val token = AppDriver.server.state.tokens.keys.last()
        assertTrue(AppDriver.server.state.userFor(token)!!.isGuest)

        val bottomNav = main.findViewById<ComposeView>(R.id.cv_bottom_nav)
        // All seven tabs, in this order, must appear for a guest.
        assertEquals(listOf("Partners", "Home", "Restaurants", "Delivery", "Card", "Money box", "Profile"), bottomNav.texts())

        // Tapping the partner's logo opens a confirmation dialog showing the site address; its OK
        // button must start an ACTION_VIEW for that same address.
        main.findViewById<ImageView>(R.id.fragment_delivery_iv_bond).performClick()
        AppDriver.idle()
        assertTrue(main.screenTexts().contains("https://eda.bond.od.ua/"))
        main.dialogView(main.getString(R.string.open_website_dialog_ok)).performClick()
        val opened = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://eda.bond.od.ua/"), opened.data)
    }

    /** The bottom tabs on a phone-sized screen: every tab's icon at the tab icon size, its label on one line beside the others. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun everyTabShowsItsIconAndItsLabelOnOneLine() {
        val main = AppDriver.launchSignedIn() as MainActivity
        // A non-null current item means the bottom navigation has been built.
        waitFor("the tabs") { main.mainActivityViewModel.bottomNavigationCurrentItem.value != null }
        val titles = BaseActivity.bottomNavItemList.map { it.title }
        // Unmerged semantics keep each label as a node of its own. Only nodes whose text equals a
        // tab title are kept, so other texts in the bar are ignored.
        val labels = main.findViewById<ComposeView>(R.id.cv_bottom_nav).semanticsRoot(merged = false).descendants().filter { it.text in titles }
        assertEquals(7, labels.size)
        labels.forEach { label ->
            val layout = mutableListOf<TextLayoutResult>().also { label.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
            assertEquals(label.text, 1, layout.lineCount)
        }
        // Every tab icon must have the same intrinsic height, so exactly one distinct value.
        assertEquals(1, BaseActivity.bottomNavItemList.map { main.getDrawable(it.icon)!!.intrinsicHeight }.distinct().size)
        // Each label must end at or before the next one starts; for example, a label at x 0 with
        // width 150 passes against a neighbour at x 150.
        labels.zipWithNext { left, right -> assertTrue(left.text, left.positionInRoot.x + left.size.width <= right.positionInRoot.x) }
    }

    /**
     * The fragment the navigation host currently shows, or null before the first navigation.
     */
    private fun FragmentActivity.currentFragment() =
        (supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

}
