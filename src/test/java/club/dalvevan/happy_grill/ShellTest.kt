/*
 * Robolectric tests that drive the app's activities against a stub server, which @BeforeClass
 * starts once for all of this class's tests. Each test launches an activity signed in or as a
 * guest, waits on view-model values or visible texts through AppDriver.waitFor, and checks the
 * outcome. Outcomes are read from what the server's state records, from the saved login
 * preferences, or from the activities Robolectric reports as started. Server state changed by a
 * test (users, tokens, minVersion, config) outlives the test, so tests use fresh copies or restore
 * values in finally blocks. The private helpers below carry the shared steps: entering as a guest,
 * signing in from a closed tab, switching connectivity and finding the shown fragment.
 */
package club.dalvevan.happy_grill

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import club.dalvevan.happy_grill.AppDriver.dialogs
import club.dalvevan.happy_grill.AppDriver.screenTexts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.config.ConfigHelper
import club.dalvevan.happy_grill.view.activity.InitActivity
import club.dalvevan.happy_grill.view.activity.LoginActivity
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.DeliveryFragment
import club.dalvevan.happy_grill.view.fragments.NoInternetFragment
import club.dalvevan.happy_grill.view.moneybox.MoneyBoxFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** User data, no internet, logout, badge count, icon alias, errors and update, the pages config. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppDriver.startServer()
    }

    /**
     * Both getters read AppDriver on every use instead of holding a value captured when the test
     * instance was built.
     */
    private val server get() = AppDriver.server
    private val app get() = AppDriver.app

    /** A fresh account like the seeded points user, so that a test may change it. */
    private fun signedInCopy(): Pair<MainActivity, stubserver.User> {
        // Copies seeded user "1" under a new id, so changes such as a new balance stay with this
        // test's account and leave the seeded one as other tests expect it.
        val user = server.state.users["1"]!!.copy(id = server.state.newId())
        val main = AppDriver.launchSignedIn(server.state.signIn(user)) as MainActivity
        // Returns only after the user's data has loaded, so callers can compare later values
        // against it.
        waitFor("the user's data") { main.sharedViewModel.userData.value != null }
        return main to user
    }

    @Test
    fun balanceBroadcastReloadsTheLoyaltyFigures() {
        val (main, user) = signedInCopy()
        // Kept so that the card tab's own reload can be detected by identity (!==), not by
        // content.
        val loaded = main.sharedViewModel.userData.value
        main.tab("Card")
        // the card's own reload is answered first, so that its old balance can't follow the new one
        waitFor("the card's reload") { main.sharedViewModel.userData.value !== loaded }
        waitFor("the balance") { main.screenTexts().contains("120") }
        // The balance is changed on the server's user object, and the broadcast makes the app
        // fetch it again: the screen goes from 120 to 150.
        user.balance = 150.0
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("update_balance_event"))
        waitFor("the new balance") { main.screenTexts().contains("150") }
    }

    @Test
    fun offlineShowsTheNoInternetScreenWithTheCardForAUserOnly() {
        val (main, _) = signedInCopy()
        setOnline(false)
        waitFor("the no-internet screen") { main.currentFragment() is NoInternetFragment }
        assertTrue(main.screenTexts().containsAll(listOf("No internet connection", "Available points", "120", "1234 5678 9012")))
        // a reload offline gets the app's own answer, which is not the server's: no server error covers the screen
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("update_balance_event"))
        // There is no event to wait for here, so the app is given about half a second (25 idles
        // with 20 ms pauses) in which a wrong dialog would have appeared.
        repeat(25) { AppDriver.idle(); Thread.sleep(20) }
        assertTrue(main.dialogs().isEmpty())
        setOnline(true)
        waitFor("the screen before") { main.currentFragment() is DeliveryFragment }

        // Second half: a guest also gets the no-internet screen, but without the placeholder card
        // number.
        val guest = enterAsGuest()
        setOnline(false)
        waitFor("the no-internet screen") { guest.currentFragment() is NoInternetFragment }
        assertTrue(guest.screenTexts().contains("No internet connection"))
        assertFalse(guest.screenTexts().contains("0000 0000 0000"))
        setOnline(true)
    }

    @Test
    fun logoutReturnsToLoginAlsoWhenTheServerRefusesIt() {
        // First case: the server accepts the logout, drops the token, and the app restarts through
        // InitActivity, which leads on to LoginActivity.
        var main = enterAsGuest()
        var token = loginPrefs().getString("token", "")!!
        main.signInFromAClosedTab()
        waitFor("the restart") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(InitActivity::class.java.name, shadowOf(app).peekNextStartedActivity().component!!.className)
        assertTrue(AppDriver.follow(main) is LoginActivity)
        assertFalse(server.state.tokens.containsKey(token))

        main = enterAsGuest()
        token = loginPrefs().getString("token", "")!!
        // Waits for the initial load before the server forgets the token, so that only the logout
        // meets the refusal.
        waitFor("the guest's data") { main.sharedViewModel.userData.value != null }
        // Second case: with the token unknown to the server, the logout is refused, yet the app
        // goes straight to LoginActivity and clears the saved token to "".
        server.state.tokens.remove(token)
        main.signInFromAClosedTab()
        waitFor("the login screen") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).peekNextStartedActivity().component!!.className)
        assertEquals("", loginPrefs().getString("token", ""))
    }

    @Test
    fun privateNotificationCountComesFromTheServer() {
        val main = AppDriver.launchSignedIn() as MainActivity
        // The server reports one private notification, and the same count must reach the shared
        // view model.
        waitFor("the count") { main.mainActivityViewModel.privateNotificationsCount.value == 1 }
        assertEquals(1, main.sharedViewModel.notificationAmount.value)
    }

    @Test
    fun goingToTheBackgroundSwitchesToTheSeasonsIcon() {
        AppDriver.launchSignedIn()
        val today = Calendar.getInstance()
        val month = today[Calendar.MONTH]
        val day = today[Calendar.DAY_OF_MONTH]
        // The season runs from 20 December to 14 January inclusive. On 10 January newYear is true
        // and NewYearAlias must be enabled; on 15 January DefaultAlias must be.
        val newYear = (month == Calendar.DECEMBER && day >= 20) || (month == Calendar.JANUARY && day <= 14)
        val (season, other) = listOf("NewYearAlias", "DefaultAlias").map { ComponentName(app, "club.dalvevan.happy_grill.$it") }
            .let { if (newYear) it[0] to it[1] else it[1] to it[0] }
        val pm = app.packageManager
        // Both aliases are first set to the opposite of the expected states, so the assertions
        // prove that going to the background switched them.
        pm.setComponentEnabledSetting(season, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(other, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        AppDriver.toBackground()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(season))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(other))
    }

    @Test
    fun serverErrorShowsTheErrorDialogAndAnOldVersionOpensTheStore() {
        // A token the server does not accept must surface the 401 error dialog.
        val main = AppDriver.launchSignedIn("expired-token")
        waitFor("the error dialog") { main.screenTexts().contains("Server error (code 401)") }

        // Raising the minimum version above the app's makes the app open its store page. The
        // finally block restores 1 so later launches are not sent to the store.
        server.state.minVersion = 2
        try {
            AppDriver.launchSignedIn()
            waitFor("the store") { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
            assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=club.dalvevan.happy_grill"), shadowOf(app).nextStartedActivity.data)
        } finally {
            server.state.minVersion = 1
        }
    }

    @Test
    fun pagesConfigFromTheServerSetsTheTabsAndItsSavedCopyServesWhenTheServerFails() {
        // Builds the server's answer from the built-in config's android.pages, with the tabs
        // replaced by two, under a top-level "pages" key.
        val builtIn = app.resources.openRawResource(R.raw.application_config).reader().readText()
        val pages = JsonParser.parseString(builtIn).asJsonObject["android"].asJsonObject["pages"].asJsonObject
        pages.add("tabs", JsonParser.parseString("""[{"type":"moneybox","title":"Savings"},{"type":"guest_card","title":"My card"}]"""))
        server.state.config = JsonObject().apply { add("pages", pages) }
        try {
            var main = AppDriver.launchSignedIn() as MainActivity
            waitFor("the first tab") { main.currentFragment() is MoneyBoxFragment }
            assertEquals(listOf("Savings", "My card"), main.findViewById<ComposeView>(R.id.cv_bottom_nav).texts())

            // Resetting the pages to the built-in ones means the two tabs seen after relaunch can
            // only come from the copy saved on the first launch.
            server.state.config = null
            // A new process starts from the built-in config again.
            main.generalConfig.pages = ConfigHelper().getConfig(app, R.raw.application_config).generalConfig.pages
            main = AppDriver.launchSignedIn() as MainActivity
            assertEquals(listOf("Savings", "My card"), main.findViewById<ComposeView>(R.id.cv_bottom_nav).texts())

            // A malformed answer is not saved over the good copy, which serves again.
            server.state.config = JsonObject().apply { addProperty("pages", "cut off") }
            main.generalConfig.pages = ConfigHelper().getConfig(app, R.raw.application_config).generalConfig.pages
            main = AppDriver.launchSignedIn() as MainActivity
            assertEquals(listOf("Savings", "My card"), main.findViewById<ComposeView>(R.id.cv_bottom_nav).texts())
        } finally {
            // Cleared in any case so that later tests get no config from the server.
            server.state.config = null
        }
    }

    private fun enterAsGuest(): MainActivity {
        // Clearing the login preferences removes any saved token, so the launch lands on the login
        // screen.
        loginPrefs().edit().clear().commit()
        val login = AppDriver.launch()
        // Tapping this view enters as a guest, which starts MainActivity.
        login.findViewById<View>(R.id.fragment_login_no_auth_tv).performClick()
        waitFor("the main screen") { shadowOf(app).peekNextStartedActivity() != null }
        return AppDriver.follow(login) as MainActivity
    }

    /** A guest's tap on a closed tab offers to sign in, which logs the guest out. */
    private fun MainActivity.signInFromAClosedTab() {
        tab("Card")
        AppDriver.idle()
        // single() fails unless exactly one dialog is shown.
        val dialog = dialogs().single()
        // Checks that the dialog's button carries the sign-in label before tapping it.
        assertEquals(getString(R.string.error_unauthorized_btn), dialog.requireView().findViewById<TextView>(R.id.dialog_fragment_template_okbtn).text)
        dialog.requireView().findViewById<View>(R.id.dialog_fragment_template_okbtn).performClick()
    }

    /**
     * The preferences file in which the app keeps its "token", as these tests read and clear it.
     */
    private fun loginPrefs() = app.getSharedPreferences("login_prefs", Context.MODE_PRIVATE)

    private fun setOnline(online: Boolean) {
        // Changes what Robolectric reports as the default network, then broadcasts
        // CONNECTIVITY_ACTION so that receivers registered for it check again.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(online)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * Clicks the bottom navigation item whose text equals the given title.
     */
    private fun Activity.tab(title: String) = findViewById<ComposeView>(R.id.cv_bottom_nav).nodeWithText(title).performClick()

    /**
     * The fragment the navigation host currently shows; it is null before the first navigation.
     */
    private fun MainActivity.currentFragment() =
        (supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment
}
