/*
 * Robolectric tests that drive the app against the stub server from AppDriver, each reaching an
 * establishment's details through openDetails, which grants the location permissions, simulates a
 * GPS fix, taps the Restaurants tab and taps the row whose title matches exactly. The tests then
 * tap buttons on the details screen and check the visible texts or the intents that the shadow
 * application records. Several tests change the shared server state under
 * synchronized(server.state) and put the seeded value back in a finally block, so the other tests
 * in the class still find the establishments as seeded. The server is started once per class,
 * before any test runs.
 */
package club.dalvevan.happy_grill

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import club.dalvevan.happy_grill.AppDriver.app
import club.dalvevan.happy_grill.AppDriver.dialogView
import club.dalvevan.happy_grill.AppDriver.screenTexts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.delivery.catalog.CatalogFragment
import club.dalvevan.happy_grill.view.establishment.gallery.RestaurantGalleryFragment
import com.github.barteksc.pdfviewer.PDFView
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.EstablishmentFeedback

/** Establishment details (call, social links, directions), gallery, PDF menu or the catalog, feedback. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class EstablishmentDetailsTest {
    /**
     * The server starts once for the whole class, and the titles are matched exactly against each
     * row's title view in openDetails.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppDriver.startServer()

        private const val DERIBASIVSKA = "Grill on Deribasivska"
        private const val ARCADIA = "Grill at Arcadia"
    }

    /**
     * Read through a getter on every use, so it always follows whatever server AppDriver holds at
     * that moment.
     */
    private val server get() = AppDriver.server

    @Test
    fun detailsShowTheEstablishmentAndTheCallButtonDialsTheChosenPhone() {
        val main = openDetails(DERIBASIVSKA)
        // The message passed to assertTrue is the full list of screen texts, so a failure shows
        // what was actually on screen.
        assertTrue(main.screenTexts().toString(), main.screenTexts().containsAll(listOf(DERIBASIVSKA, "Deribasivska St, 12", "10:00 - 22:00")))

        main.findViewById<View>(R.id.fragment_restaurant_details_call_button).performClick()
        // The call button opens a chooser dialog, and idling the looper lets it show before its
        // texts are read.
        AppDriver.idle()
        // the number the chooser cannot label (+44...) is left out; a label dials its own number
        assertTrue(main.screenTexts().containsAll(listOf("+380 48 700 11 22", "0 487 001 123")))
        // The text view of the row has no click listener of its own, so the tap goes to its
        // nearest clickable ancestor; the recorded dial intent carries the label's number with its
        // spaces removed.
        main.dialogView("0 487 001 123").clickableParent().performClick()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0487001123", dial.dataString)
    }

    @Test
    fun socialLinksOpenInTheBrowserOrInTheirApp() {
        val main = openDetails(DERIBASIVSKA)
        // The more button opens a dialog with only some of the links: the video entry must be
        // absent.
        main.findViewById<View>(R.id.fragment_restaurant_details_more_button).performClick()
        AppDriver.idle()
        assertTrue(main.screenTexts().containsAll(listOf("Website", "Social network profile", "Photo network profile")))
        assertFalse(main.screenTexts().contains("Video network profile"))

        main.dialogView("Website").clickableParent().performClick()
        // With no app installed for the link, the website opens as a plain view intent on its URL.
        assertEquals("https://grill-deribasivska.example", shadowOf(app).nextStartedActivity.dataString)
        // Installing this package in the shadow package manager makes the photo link target that
        // package, with a profile URI in place of the web page.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        main.dialogView("Photo network profile").clickableParent().performClick()
        val instagram = shadowOf(app).nextStartedActivity
        assertEquals("com.instagram.android", instagram.`package`)
        assertEquals("http://instagram.com/_u/grill_deribasivska", instagram.dataString)
    }

    @Test
    fun directionsOpenTheMapsAppAtTheEstablishment() {
        // The activity is launched here rather than inside openDetails, so the beforeTap block can
        // wait on its views.
        val launched = AppDriver.launchSignedIn() as MainActivity
        val main = openDetails(ARCADIA, launched) {
            // The list's distance view reaches full alpha once distances are shown (it stays
            // transparent without a position), so the details open with the device's position
            // known.
            waitFor("the distances") { launched.findViewById<View>(R.id.restaurant_item_distance)?.alpha == 1f }
        }
        // the device's position is known: the distance shows
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.restaurant_details_distance).visibility)
        main.findViewById<View>(R.id.restaurant_details_distance).performClick()
        AppDriver.idle()
        // Accept confirms a dialog shown before leaving the app; the geo URI then carries the
        // establishment's coordinates with six decimals, as both centre and query, at zoom 17.
        main.dialogView("Accept").performClick()
        assertEquals("geo:46.430000,30.761000?z=17&q=46.430000,30.761000", shadowOf(app).nextStartedActivity.dataString)

        // the taxi button: from the device's position to the establishment
        main.findViewById<View>(R.id.restaurant_details_call_uber).performClick()
        // The route intent is recorded only after some asynchronous work, so the test waits for
        // it; its URI starts at the position simulated in openDetails and queries the
        // establishment with four decimals.
        waitFor("the route") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("geo:46.435,30.76?q=46.4300,30.7610", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun theGalleryOpensAtTheTappedPhotoAndSwipes() {
        val main = openDetails(DERIBASIVSKA)
        val thumbnails = main.findViewById<RecyclerView>(R.id.restaurant_details_gallery_list)
        // The adapter must hold all four photos before a thumbnail is tapped.
        waitFor("the photos") { (thumbnails.adapter?.itemCount ?: 0) == 4 }
        // The second thumbnail is tapped, so the gallery must open at index 1.
        thumbnails.getChildAt(1).performClick()
        waitFor("the gallery") { main.currentFragment() is RestaurantGalleryFragment && main.pager()?.adapter?.count == 4 }
        assertEquals(1, main.pager()!!.currentItem)

        // the 4th photo's page is made by the swipes, after the gallery opened, and shows
        repeat(2) {
            // Each fake drag moves left by 60% of the pager's width, enough here for one page: two
            // drags take it from index 1 to index 3.
            main.pager()!!.apply { beginFakeDrag(); fakeDragBy(-width * 0.6f); endFakeDrag() }
            // the swipe's scroll: two frames draw its end, then the pager makes the pages beside it
            shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(1))
            // Robolectric does not draw, so computeScroll is called by hand, once for each of the
            // two frames named above.
            repeat(2) { main.pager()!!.computeScroll() }
            AppDriver.idle()
        }
        assertEquals(3, main.pager()!!.currentItem)
        // Each page carries its index as the image's transition name; exactly one child must be
        // page 3, the page created after the swipes.
        val photo = main.pager()!!.let { pager -> (0 until pager.childCount).map { pager.getChildAt(it) } }
            .single { it.findViewById<View>(R.id.fragment_restaurant_gallery_item_iv).transitionName == "3" }
        assertTrue(photo.alpha == 1f && photo.isShown)
        photo.findViewById<View>(R.id.fragment_restaurant_gallery_item_iv).performClick()
        waitFor("the details") { main.findViewById<View>(R.id.fragment_restaurant_details_address) != null }
        // the gallery's closing reaches the details (their photo list holds still while it returns)
        assertNull(main.sharedViewModel.onDetailsClosed.value!!.contentIfNotHandled)
    }

    @Test
    fun theMenuPdfDownloadsAndShowsAndAMissingOneShowsTheError() {
        val main = openDetails(ARCADIA)
        main.findViewById<View>(R.id.fragment_restaurant_details_menu_button).performClick()
        // The PDFView's file is set once the download has finished; its bytes must then equal the
        // stub server's file on disk.
        waitFor("the menu") { main.findViewById<PDFView>(R.id.fragment_restmenu_pdf_view)?.file != null }
        assertTrue(File("stubs/server/menu.pdf").readBytes().contentEquals(main.findViewById<PDFView>(R.id.fragment_restmenu_pdf_view).file.readBytes()))
        assertEquals(View.GONE, main.findViewById<View>(R.id.fragment_restmenu_pdf_progressbar_frame).visibility)

        main.findViewById<View>(R.id.fragment_restmenu_btn_close).performClick()
        waitFor("the details") { main.findViewById<TextView>(R.id.fragment_restaurant_details_address)?.text?.isNotEmpty() == true }
        // The second seeded establishment is the one titled Arcadia here; its menu URL is changed
        // under the state's lock, as every change to the server state in these tests is.
        val arcadia = server.state.establishments[1].asJsonObject
        synchronized(server.state) { arcadia.addProperty("menuPdfUrl", "menus/establishment-2-new.pdf") }
        try {
            main.findViewById<View>(R.id.fragment_restaurant_details_menu_button).performClick()
            waitFor("the error") { main.findViewById<View>(R.id.fragment_restmenu_error)?.visibility == View.VISIBLE }
            // The expected message names the path the app held before the change, not the one now
            // on the server.
            assertTrue(main.screenTexts().contains("Unknown menu menus/establishment-2.pdf"))
        } finally {
            // The seeded URL is put back even if the wait fails, since every test shares the
            // server.
            synchronized(server.state) { arcadia.addProperty("menuPdfUrl", "menus/establishment-2.pdf") }
        }
    }

    @Test
    fun aDeliveryMenuOpensTheEstablishmentsCatalog() {
        val main = openDetails(DERIBASIVSKA)
        main.findViewById<View>(R.id.fragment_restaurant_details_menu_button).performClick()
        // For this establishment the menu button leads to the delivery catalog instead of a PDF;
        // more than three rows means the catalog has loaded.
        waitFor("the catalog") { main.currentFragment() is CatalogFragment && main.findViewById<RecyclerView>(R.id.fragment_catalog_rv).childCount > 3 }
    }

    @Test
    fun feedbackNeedsARatingAndIsStoredOnTheServerAfterAFailedTry() {
        val main = openDetails(DERIBASIVSKA)
        main.findViewById<View>(R.id.fragment_restaurant_details_feedback_button).performClick()
        // The feedback dialog is a Compose view in the activity's layout, read and driven through
        // its semantics tree.
        val dialog = main.findViewById<ComposeView>(R.id.cv_feedback_dialog)
        waitFor("the feedback dialog") { dialog.texts().contains("Send") }
        // Send starts disabled, because a rating is needed first.
        assertTrue(dialog.nodeWithText("Send").config.contains(SemanticsProperties.Disabled))

        // The star is found by its content description, and the comment is typed through the
        // field's SetText action, as a keyboard would.
        dialog.semanticsRoot().descendants().single { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("4 of 5 stars") == true }.performClick()
        dialog.semanticsRoot().descendants().single { it.config.contains(SemanticsActions.SetText) }
            .config[SemanticsActions.SetText].action!!(AnnotatedString("Great steaks"))
        waitFor("Send enabled") { !dialog.nodeWithText("Send").config.contains(SemanticsProperties.Disabled) }
        // the server no longer knows the establishment: the error is shown, the input kept
        val deribasivska = server.state.establishments[0].asJsonObject
        // With the establishment's id changed, the server no longer finds it and the send fails;
        // finally restores id 1.
        synchronized(server.state) { deribasivska.addProperty("id", 99) }
        try {
            dialog.nodeWithText("Send").performClick()
            waitFor("the error") { main.screenTexts().contains("Could not send your feedback") }
        } finally {
            synchronized(server.state) { deribasivska.addProperty("id", 1) }
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the button takes one tap in 2 s
        main.findViewById<View>(R.id.fragment_restaurant_details_feedback_button).performClick()
        // Reopening the dialog must show the comment typed before the failure.
        waitFor("the kept comment") { dialog.semanticsRoot().descendants().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Great steaks" } }
        dialog.nodeWithText("Send").performClick()
        waitFor("the thanks") { main.screenTexts().contains("Thank you for your feedback") }
        // The stored entry holds the establishment id, the user id as a string, the 4-star rating
        // and the comment; last() takes the newest entry.
        assertEquals(EstablishmentFeedback(1, "1", 4, "Great steaks"), server.state.establishmentFeedback.last())
    }

    @Test
    fun aGuestIsAskedToSignInToLeaveFeedback() {
        // Clearing the login preferences makes the app start at the login screen, with no
        // signed-in user.
        app.getSharedPreferences("login_prefs", 0).edit().clear().commit()
        val login = AppDriver.launch()
        login.findViewById<View>(R.id.fragment_login_no_auth_tv).performClick()
        // Continuing as a guest starts another activity, and the wait ends once the shadow
        // application has recorded it.
        waitFor("the main screen") { shadowOf(app).peekNextStartedActivity() != null }
        val main = openDetails(DERIBASIVSKA, AppDriver.follow(login) as MainActivity)

        main.findViewById<View>(R.id.fragment_restaurant_details_feedback_button).performClick()
        AppDriver.idle()
        assertTrue(main.screenTexts().contains("Sign in required"))
        // The guest gets the sign-in prompt, and the feedback dialog shows no text at all.
        assertTrue(main.findViewById<ComposeView>(R.id.cv_feedback_dialog).texts().isEmpty())
    }

    @Test
    fun anEstablishmentTheServerNoLongerHasShowsTheErrorBlock() {
        val arcadia = server.state.establishments[1].asJsonObject
        // The id is changed after the list shows and before the tap, so the row is present but the
        // details request fails.
        val main = openDetails(ARCADIA) { synchronized(server.state) { arcadia.addProperty("id", 99) } }
        try {
            waitFor("the error block") { main.findViewById<View>(R.id.fragment_restaurant_details_error).visibility == View.VISIBLE }
        } finally {
            synchronized(server.state) { arcadia.addProperty("id", 2) }
        }
    }

    /**
     * From the app's start (signed in, or [main] as it is), at a place in Odesa, opens [title] from
     * the establishments tab ([beforeTap] runs once the list is shown).
     */
    private fun openDetails(title: String, main: MainActivity? = null, beforeTap: () -> Unit = {}): MainActivity {
        // Both location permissions are granted and GPS reports a fixed position, so the device's
        // place is known before the tab opens; this position is the start of the route URI in the
        // directions test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 46.435; longitude = 30.76; time = System.currentTimeMillis() })
        }
        val activity = main ?: AppDriver.launchSignedIn() as MainActivity
        activity.findViewById<ComposeView>(R.id.cv_bottom_nav).nodeWithText("Restaurants").performClick()
        // Looked up afresh on every call, because the list's children can change between the wait
        // and the tap; singleOrNull gives null while no row, or more than one, has the title.
        fun row() = activity.findViewById<RecyclerView>(R.id.fragment_restaurants_rv)?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            ?.singleOrNull { it.findViewById<TextView>(R.id.restaurant_item_title_tv).text == title }
        waitFor("$title in the list") { row() != null }
        beforeTap()
        row()!!.performClick()
        // Either a filled-in address or a visible error block ends the wait, so the test of a
        // missing establishment gets its activity back too.
        waitFor("the details") { activity.findViewById<TextView>(R.id.fragment_restaurant_details_address)?.text?.isNotEmpty() == true ||
            activity.findViewById<View>(R.id.fragment_restaurant_details_error)?.visibility == View.VISIBLE }
        return activity
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the screen currently
     * shown.
     */
    private fun MainActivity.currentFragment() =
        (supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    private fun MainActivity.pager() = findViewById<ViewPager>(R.id.fragment_restaurant_gallery_vp)

    /**
     * Walks up through the view's parents and takes the first that has a click listener; it throws
     * if none has one.
     */
    private fun View.clickableParent(): View = generateSequence(this) { it.parent as? View }.first { it.hasOnClickListeners() }
}
