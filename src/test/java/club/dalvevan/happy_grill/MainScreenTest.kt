package club.dalvevan.happy_grill

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.DeliveryDriver.currentFragment
import club.dalvevan.happy_grill.usecases.library.customviews.other.FieldType
import club.dalvevan.happy_grill.usecases.library.customviews.other.OtherLayout
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.establishment.EstablishmentsFragment
import club.dalvevan.happy_grill.view.main.MainFragment
import club.dalvevan.happy_grill.view.news.NewsFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Compose content of the screen shown, as its next frame draws it: rows that arrive after a
 * lazy list was first laid out are laid out when a frame is drawn, and nothing draws here otherwise.
 */
internal fun Activity.screenContent(): ComposeView? = (currentFragment()?.view as? ComposeView)?.apply {
    draw(Canvas(Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
}

/** Each text of the shown screen's Compose content on its own (clickable rows merge theirs on the screen). */
internal fun Activity.composeTexts(): List<String> = screenContent()?.semanticsRoot(merged = false)?.descendants().orEmpty()
    .map { it.text }.filter { it.isNotEmpty() }

/** Taps what shows [text] in the shown screen's Compose content. */
internal fun Activity.tapText(text: String) {
    var node = screenContent()!!.semanticsRoot(merged = false).descendants().first { it.text == text }
    while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
    node.performClick()
}

/** The main screen with its sections and news, the news push and the news list. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppDriver.startServer()
    }

    @Test
    fun aGuestSeesTheNewsButNotTheBlocksOfSignedInUsersAndANewsItemCalls() {
        val login = AppDriver.launch()
        login.findViewById<android.view.View>(R.id.fragment_login_no_auth_tv).performClick()
        waitFor("the main screen") { shadowOf(AppDriver.app).peekNextStartedActivity() != null }
        val main = AppDriver.follow(login) as MainActivity
        waitFor("the guest's city") { AppDriver.app.getSharedPreferences("app_prefs", 0).getString("current_city", "") != "" }
        tapHome(main)
        waitFor("the news and the restaurants") {
            main.composeTexts().containsAll(listOf("Hello, guest!", "Grill on Deribasivska")) && main.home().newsCards().size == 2
        }
        val texts = main.composeTexts()
        assertFalse(texts.toString(), texts.contains("Order delivery") || texts.contains("000000000000"))

        // the newest news first: the older one offers a call
        main.home().newsCards()[1].performClick()
        waitFor("the details") { main.composeTexts().contains("Every steak 20% off") }
        main.tapText(main.getString(R.string.news_call))
        val dial = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:+380 48 700 11 22"), dial.data)
    }

    /** Lets the tap's animation end: a frame still pending when a test ends never comes in the next one. */
    @After
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun anEventPushOpensItsNewsOnTheMainScreenAndItsButtonOpensTheLink() {
        val main = AppDriver.launchSignedIn { putExtra("type", "event"); putExtra("event_id", "2") } as MainActivity
        waitFor("the news details") { main.currentFragment() is MainFragment && main.composeTexts().contains("Open from June") }
        main.tapText(main.getString(R.string.news_site))
        val site = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals(Uri.parse("https://grill.example/summer"), site.data)
    }

    @Test
    fun theProfilesNewsRowListsTheNewsAndOpensOne() {
        val main = AppDriver.launchSignedIn() as MainActivity
        waitFor("the tabs") { main.mainActivityViewModel.bottomNavigationCurrentItem.value != null }
        main.findViewById<ComposeView>(R.id.cv_bottom_nav).semanticsRoot().descendants().first { it.text.startsWith("Profile") }.performClick()
        waitFor("the profile") { main.findViewById<OtherLayout>(R.id.profile_fragment_content_ll)?.getItemView(FieldType.NEWS) != null }
        main.findViewById<OtherLayout>(R.id.profile_fragment_content_ll).getItemView(FieldType.NEWS)!!.performClick()
        waitFor("the news") { main.currentFragment() is NewsFragment && main.home().newsCards().size == 2 }
        main.home().newsCards()[0].performClick()
        waitFor("the details") { main.composeTexts().contains("Open from June") }
    }

    @Test
    fun theHomeTabStaysCurrentSoAnotherTabStillOpens() {
        val main = AppDriver.launchSignedIn() as MainActivity
        tapHome(main)
        assertEquals("Home", main.mainActivityViewModel.bottomNavigationCurrentItem.value?.title)
        main.findViewById<ComposeView>(R.id.cv_bottom_nav).nodeWithText("Restaurants").performClick()
        waitFor("the restaurants") { main.currentFragment() is EstablishmentsFragment }
    }

    private fun tapHome(main: MainActivity) {
        waitFor("the tabs") { main.mainActivityViewModel.bottomNavigationCurrentItem.value != null }
        main.findViewById<ComposeView>(R.id.cv_bottom_nav).nodeWithText("Home").performClick()
        waitFor("the main screen") { main.currentFragment() is MainFragment }
    }

    /** The Compose content of the screen shown. */
    private fun MainActivity.home(): ComposeView = screenContent()!!

    /** The news cards (280 dp wide pictures that take a tap), in order. */
    private fun ComposeView.newsCards(): List<SemanticsNode> = semanticsRoot().descendants().filter {
        it.config.getOrNull(SemanticsActions.OnClick) != null && it.size.width == (280 * resources.displayMetrics.density).toInt()
    }
}
