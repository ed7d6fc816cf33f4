/*
 * Exercises the profile tab and the screens it leads to: settings, language, profile editing with
 * an avatar, feedback, account removal, about us, support and private notifications. openProfile
 * creates a fresh user on the server, optionally with notifications of its own, and waits until
 * the profile shows that user. row then finds a profile entry by its FieldType for the test to
 * tap. Tests check both what the screen shows and how the server's objects changed, reading shared
 * server state under its lock. A test that breaks the state or the app's language restores it in
 * finally.
 */
package club.dalvevan.happy_grill

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import club.dalvevan.happy_grill.AppDriver.dialogView
import club.dalvevan.happy_grill.AppDriver.screenTexts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.usecases.library.customviews.other.FieldType
import club.dalvevan.happy_grill.usecases.library.customviews.other.OtherLayout
import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.ProfileLayout
import club.dalvevan.happy_grill.view.activity.LoginActivity
import club.dalvevan.happy_grill.view.activity.MainActivity
import com.yariksoffice.lingver.Lingver
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Notification
import stubserver.User

/**
 * Profile, push, language, remove account; edit profile and avatar; about us and support;
 * feedback form; private notifications and the private_notification link.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppDriver.startServer()
    }

    /**
     * Re-read from AppDriver.server on each access.
     */
    private val server get() = AppDriver.server

    @Test
    fun profileShowsTheUserAndTheirPointsAndStoresThePushSetting() {
        val (main, user) = openProfile()
        // The stored phone "+380501234567" appears formatted as "+380 (50) 123-45-67", and the
        // balance of 120.0 appears as "120 bonuses".
        assertTrue(main.screenTexts().containsAll(listOf("Ivan Petrenko", "+380 (50) 123-45-67", "120 bonuses")))
        row(main, FieldType.PUSH_NOTIFICATIONS).performClick()
        // The switch starts on; one tap turns it off, and the server's user object gets 0.
        waitFor("the setting on the server") { user.sendNotifications == 0 }
    }

    @Test
    fun choosingALanguageRestartsTheAppInIt() {
        // Only the activity is taken from the pair.
        val (main) = openProfile()
        row(main, FieldType.LANGUAGE).performClick()
        // Lets the language dialog appear before it is searched.
        AppDriver.idle()
        try {
            // The option's label is not clickable itself, so the tap goes to its nearest ancestor
            // with a click listener.
            main.dialogView("Ukrainian").clickableAncestor().performClick()
            // Choosing a language starts a new main activity; follow returns that started
            // activity.
            val restarted = AppDriver.follow(main)
            assertTrue(restarted is MainActivity && restarted !== main)
            assertEquals("uk", restarted.resources.configuration.locales[0].language)
            waitFor("the texts in Ukrainian") { restarted.screenTexts().contains("Замовте доставку через одного з наших партнерів") }
        } finally {
            // Restores English even when a check fails, because the other tests expect English
            // texts.
            Lingver.getInstance().setLocale(AppDriver.app, "en")
        }
    }

    @Test
    fun editedNameAndGalleryAvatarAreSavedWhileAnInvalidEmailKeepsSaveDisabled() {
        val (main, user) = openProfile()
        waitFor("the cities") { main.mainActivityViewModel.cityLoaded.value != null }
        row(main, FieldType.EDIT_PROFILE).performClick()
        // The first field holds the first name, so its text shows that the form has been filled.
        waitFor("the form") { main.findViewById<ProfileLayout>(R.id.fragment_edit_profile_user_data_layout)?.items?.firstOrNull()?.text == "Ivan" }
        val fields = main.findViewById<ProfileLayout>(R.id.fragment_edit_profile_user_data_layout).items
        val save = main.findViewById<View>(R.id.fragment_edit_profile_btn_save)
        // The third field is the email field; "ivan@" is invalid, which keeps Save disabled.
        fields[2].editText.setText("ivan@")
        assertFalse(save.isEnabled)
        fields[2].editText.setText("ivan@example.com")
        fields[0].editText.setText("Ivo")
        // With a valid email and a changed name, Save is enabled.
        assertTrue(save.isEnabled)

        // The storage permissions are granted so that the picker dialog opens without a permission
        // request.
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        main.findViewById<View>(R.id.profile_img_container).performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.withText("Choose from gallery").performClick()
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        // Hands the picker's result back as though the user had chosen the image file.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(imageFile())))
        save.performClick()
        // The profile shows the first name and surname together, so "Ivo" plus "Petrenko" gives
        // "Ivo Petrenko".
        waitFor("the profile again") { main.findViewById<TextView>(R.id.fragment_profile_user_name)?.text == "Ivo Petrenko" }
        assertEquals("Ivo", user.name)
        // The server gets the avatar as a JPEG data URI, even though the picked file is a PNG.
        assertTrue(user.image!!.startsWith("data:image/jpeg;base64,"))
    }

    @Test
    fun feedbackIsRefusedWithoutTheRequiredAnswersAndSentWithThemAndAPhoto() {
        val (main, user) = openProfile()
        waitFor("the cities") { main.mainActivityViewModel.cityLoaded.value != null }
        row(main, FieldType.FEEDBACK).performClick()
        // The form is ready once the restaurant choice appears among its texts.
        waitFor("the form") { main.findViewById<ComposeView>(R.id.cv_screen)?.texts()?.contains("Grill on Deribasivska") == true }
        val form = main.findViewById<ComposeView>(R.id.cv_screen)
        assertTrue(form.texts().containsAll(listOf("What did you like most? *", "Would you come again?")))
        form.nodeWithText("Send").performClick()
        AppDriver.idle()
        // Sending without the required answer shows the required-field message instead of sending.
        assertTrue(form.texts().contains(main.getString(R.string.feedback_required)))

        form.nodeWithText("Food").performClick()
        // The rating control is found by the content description of its fourth star, which must be
        // unique.
        form.semanticsRoot().descendants().single { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("4 of 5 stars") == true }.performClick()
        form.nodeWithText("Grill on Deribasivska").performClick()
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        form.nodeWithText(main.getString(R.string.feedback_attach_photo)).performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.withText("Choose from gallery").performClick()
        val album = shadowOf(main).nextStartedActivityForResult.intent
        // The album returns its picks as a list of URIs under the "intent_path" extra.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("intent_path", arrayListOf(Uri.fromFile(imageFile()))))
        form.nodeWithText("Send").performClick()
        waitFor("the feedback on the server") { synchronized(server.state) { server.state.appFeedback.any { it.userId == user.id } } }
        val sent = synchronized(server.state) { server.state.appFeedback.single { it.userId == user.id } }
        // Establishment 1, rating 4 and one attached image, matching the choices made above.
        assertEquals(listOf(1, 4, 1), listOf(sent.establishmentId, sent.rating, sent.images.size))
        // Answers are keyed by question number; only the first question, the one marked with *,
        // was answered.
        assertEquals(mapOf(1 to "Food"), sent.answers)
    }

    @Test
    fun removingTheAccountAsksFirstThenReturnsToLoginAndTheServerForgetsTheUser() {
        val (main, user) = openProfile()
        row(main, FieldType.REMOVE_ACCOUNT).performClick()
        AppDriver.idle()
        // The confirmation appears in a Compose dialog, and nothing is removed before the user
        // accepts it.
        val dialog = main.findViewById<ComposeView>(R.id.cv_dialog)
        assertTrue(dialog.texts().contains(main.getString(R.string.remove_account_details)))
        dialog.nodeWithText(main.getString(R.string.remove_account_accept)).performClick()
        // Accepting removes the account and starts the login screen, so the test waits for that
        // start.
        waitFor("the login screen") { shadowOf(AppDriver.app).peekNextStartedActivity() != null }
        assertTrue(AppDriver.follow(main) is LoginActivity)
        assertFalse(synchronized(server.state) { server.state.users.containsKey(user.id) })
    }

    @Test
    fun aboutUsShowsTheVersionAndItsLogoSwitchesTheDomainModeAndSupportOpensItsPage() {
        val (main) = openProfile()
        row(main, FieldType.ABOUT_US).performClick()
        waitFor("about us") { main.findViewById<View>(R.id.fragment_aboutus_logo) != null }
        assertTrue(main.screenTexts().contains("Version 1.0 (1)"))
        val logo = main.findViewById<View>(R.id.fragment_aboutus_logo)
        // Seven taps on the logo switch the domain mode; idle() then lets the message dialog show.
        repeat(7) { logo.performClick() }
        AppDriver.idle()
        assertTrue(main.screenTexts().contains("Switched to Development Mode"))

        main.dialogView("Cancel").performClick()
        // Going back returns to the profile, whose rows the support step needs.
        main.onBackPressed()
        waitFor("the profile") { main.findViewById<View>(R.id.profile_fragment_content_ll) != null }
        row(main, FieldType.SUPPORT).performClick()
        waitFor("the support page") { main.findViewById<WebView>(R.id.fragment_tech_help_weview) != null }
        val page = main.findViewById<WebView>(R.id.fragment_tech_help_weview)
        // Support loads its page in a WebView, whose last loaded URL the shadow records.
        assertEquals("https://restaurant.example/site/v1/questions", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun aGuestTappingTheProfileTabIsAskedToSignIn() {
        // Signs in a new guest under the lock, since the server thread reads the same state.
        val token = synchronized(server.state) { server.state.signIn(server.state.newGuest()) }
        // Writing the login preferences directly makes the launch start as that guest; commit()
        // writes synchronously, so they are saved before the launch.
        AppDriver.app.getSharedPreferences("login_prefs", android.content.Context.MODE_PRIVATE).edit()
            .putString("token", token).putBoolean("is_guest", true).commit()
        val main = AppDriver.launch() as MainActivity
        tapProfileTab(main)
        // A guest gets the sign-in dialog instead of the profile.
        assertTrue(main.screenTexts().contains(main.getString(R.string.auth_dialog_title)))
    }

    @Test
    fun notificationsListTheServersAndOpeningAnUnreadOneShowsItAndLowersTheBadge() {
        val unread = Notification(server.state.newId(), "Your bonus", "You have 120 points.", "2024-05-10 09:30:00")
        // One notification is already read, so the unread badge counts only the other one, 1.
        val (main) = openProfile(Notification(server.state.newId(), "Welcome", "Hello!", "2024-05-01 12:00:00", isRead = true), unread)
        waitFor("the badge") { main.mainActivityViewModel.privateNotificationsCount.value == 1 }
        row(main, FieldType.PRIVATE_NOTIFICATIONS).performClick()
        // The time "2024-05-10 09:30:00" is shown as "10.05.2024 09:30".
        waitFor("the list") { main.screenTexts().containsAll(listOf("Your bonus", "Welcome", "10.05.2024 09:30")) }
        main.viewWithText("Your bonus").clickableAncestor().performClick()
        waitFor("the details and the badge") { main.mainActivityViewModel.privateNotificationsCount.value == 0 }
        assertTrue(main.screenTexts().contains("You have 120 points."))
        // The server marks the same Notification object read, so the test can check it directly.
        assertTrue(unread.isRead)
    }

    @Test
    fun noNotificationsShowTheEmptyBlock() {
        val (main) = openProfile()
        row(main, FieldType.PRIVATE_NOTIFICATIONS).performClick()
        // With no notifications, the empty block becomes visible.
        waitFor("the empty block") { main.findViewById<View>(R.id.no_notifications_block)?.visibility == View.VISIBLE }
        assertTrue(main.screenTexts().contains(main.getString(R.string.notifications_empty_title)))
    }

    @Test
    fun aServerErrorOnTheNotificationsShowsTheErrorBlock() {
        val (main) = openProfile()
        // the server breaks on a bad entry in its list of notifications: 500
        val broken = server.state.notifications as MutableList<Any>
        // The entry is added under the lock, because the server thread iterates this list.
        synchronized(server.state) { broken += "broken" }
        try {
            row(main, FieldType.PRIVATE_NOTIFICATIONS).performClick()
            waitFor("the error block") { main.findViewById<View>(R.id.fragment_private_notifications_error)?.visibility == View.VISIBLE }
        } finally {
            // Removed again even when the wait fails, so later tests get a working list.
            synchronized(server.state) { broken -= "broken" }
        }
        // The progress bar is hidden once the error shows.
        assertEquals(View.GONE, main.findViewById<View>(R.id.notif_progressbar).visibility)
    }

    @Test
    fun privateNotificationPushOpensThatNotification() {
        val notification = Notification(server.state.newId(), "Table booked", "See you at 19:00.", "2024-06-01 10:00:00")
        val (token) = signIn(notification)
        val main = AppDriver.launchSignedIn(token) {
            putExtra("type", "private_notification")
            // The push names the notification by its id.
            putExtra("event_id", notification.id)
        }
        waitFor("the notification") { main.screenTexts().contains("See you at 19:00.") }
        // Opening it through the push also marks it read on the server.
        waitFor("it read") { notification.isRead }
    }

    /** Signs in a new user like the seeded one (the tests change or remove it) and opens the profile tab. */
    private fun openProfile(vararg notifications: Notification): Pair<MainActivity, User> {
        // Each call makes a new user, so changes and removals in one test never reach the seeded
        // user.
        val (token, user) = signIn(*notifications)
        val main = AppDriver.launchSignedIn(token) as MainActivity
        tapProfileTab(main)
        // Waits for the seeded name on the profile before the test goes on.
        waitFor("the user on the profile") { main.findViewById<TextView>(R.id.fragment_profile_user_name)?.text == "Ivan Petrenko" }
        return main to user
    }

    /** A new user with [notifications] of their own, signed in on the server: its token. */
    private fun signIn(vararg notifications: Notification): Pair<String, User> = synchronized(server.state) {
        // A new user with the seeded user's details, so the texts the tests expect stay the same.
        val user = User(
            id = server.state.newId(), name = "Ivan", surname = "Petrenko", phone = "+380501234567",
            email = "ivan@example.com", birthday = "1990-05-17", balance = 120.0
        )
        // Each notification is given to the new user and added to the server's shared list.
        notifications.forEach { it.userId = user.id; server.state.notifications += it }
        // Signing in returns the token the launch uses, paired with the user for checks on the
        // server.
        server.state.signIn(user) to user
    }

    private fun tapProfileTab(main: MainActivity) {
        // The bottom navigation must exist before its Profile node can be found.
        waitFor("the tabs") { main.mainActivityViewModel.bottomNavigationCurrentItem.value != null }
        // The tab's text carries the unread count, if any.
        main.findViewById<ComposeView>(R.id.cv_bottom_nav).semanticsRoot().descendants().first { it.text.startsWith("Profile") }.performClick()
        // Lets the tapped screen settle before the caller reads it.
        AppDriver.idle()
    }

    private fun row(main: Activity, type: FieldType): View =
        main.findViewById<OtherLayout>(R.id.profile_fragment_content_ll).getItemView(type)!!

    /** An image the user picks (a file of the app, as the picker hands it over). */
    private fun imageFile() = File(AppDriver.app.filesDir, "picked.png").apply {
        // Writes an 8×8 PNG each time it is called, replacing any earlier file of the same name.
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun Activity.viewWithText(text: String): View = window.decorView.withText(text)

    private fun View.withText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()

    /**
     * Climbs parent by parent to the first view with a click listener; at the root, the cast to
     * View throws.
     */
    private fun View.clickableAncestor(): View = if (hasOnClickListeners()) this else (parent as View).clickableAncestor()
}
