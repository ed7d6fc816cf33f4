/*
 * Runs the sign-in flow end to end under Robolectric through AppDriver and the shared stub server.
 * Each test launches the app and walks through the phone, code and registration screens, or starts
 * signed in with a preference already set. It then checks both what the screen shows and what the
 * server stored. The private helpers carry the steps the tests have in common: opening the phone
 * screen, asking for a code and reading it back from the server's state, waiting for the six-field
 * form, and following the login activity into MainActivity.
 */
package club.dalvevan.happy_grill

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import club.dalvevan.happy_grill.AppDriver.dialogView
import club.dalvevan.happy_grill.AppDriver.dialogs
import club.dalvevan.happy_grill.AppDriver.screenTexts
import club.dalvevan.happy_grill.AppDriver.waitFor
import club.dalvevan.happy_grill.usecases.library.customviews.datepicker.SlideDatePickerDialog
import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.ProfileLayout
import club.dalvevan.happy_grill.view.activity.LoginActivity
import club.dalvevan.happy_grill.view.activity.MainActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-in by phone and SMS code, registration data and privacy policy. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppDriver.startServer()
    }

    /**
     * This is a getter rather than a copy, so every use goes through AppDriver's lazily started
     * server.
     */
    private val server get() = AppDriver.server

    @Test
    fun registeredUserSignsInWithTheCodeFromTheSms() {
        val login = AppDriver.launch()
        openPhoneScreen(login)

        // The privacy link opens a confirmation dialog rather than the browser.
        login.findViewById<View>(R.id.fragment_auth_phone_privacy_tv).performClick()
        AppDriver.idle()
        assertTrue(login.screenTexts().contains("https://www.vendor.example/privacy_policy.pdf"))
        login.dialogView(login.getString(R.string.open_website_dialog_ok)).performClick()
        // Taking the ACTION_VIEW intent off the queue matters here. Otherwise mainScreenAfter and
        // follow would later see it as the next started activity.
        assertEquals(Intent.ACTION_VIEW, shadowOf(AppDriver.app).nextStartedActivity.action)

        // requestCode also leaves the login activity on the code screen, ready for the SMS
        // broadcast.
        val code = requestCode(login, "501234567")
        // Play services announces the SMS; the user lets the app read it.
        login.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("sms.consent"))
        )
        // Runs the broadcast receiver, which in response starts the consent intent carried in the
        // broadcast.
        AppDriver.idle()
        val consent = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals("sms.consent", consent.action)
        // The test plays the consent screen by returning RESULT_OK with a message that has the
        // code embedded in text. Reaching MainActivity afterwards shows the app took the code out
        // of the message and confirmed it.
        shadowOf(login).receiveResult(
            consent, Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your sign-in code: $code")
        )

        val main = mainScreenAfter(login)
        // The user data arrives from the server after the main screen opens, so it is waited for.
        waitFor("the user's data") { main.sharedViewModel.userData.value != null }
        assertEquals("Ivan", main.sharedViewModel.userData.value!!.name)
        assertFalse(main.loginSharedPrefHelper.isGuest)
    }

    @Test
    fun newUserIsRefusedAWrongCodeThenRegistersAndReachesTheMainScreen() {
        val login = AppDriver.launch()
        openPhoneScreen(login)
        // The number is new to the server, so the flow goes on to the registration form.
        val code = requestCode(login, "931112233")

        val codeField = login.findViewById<EditText>(R.id.fragment_auth_code_et)
        val error = login.findViewById<TextView>(R.id.fragment_auth_code_error_tv)
        // Picks a code guaranteed to differ from the real one: "1111" when the real code is
        // "0000", and "0000" otherwise.
        codeField.setText(if (code == "0000") "1111" else "0000")
        login.findViewById<View>(R.id.fragment_auth_code_confirm_btn).performClick()
        // The refusal comes back from the server asynchronously, so the error view is polled
        // instead of checked right after the click.
        waitFor("the refusal") { error.visibility == View.VISIBLE }
        assertEquals("Wrong code", error.text.toString())

        codeField.setText(code)
        login.findViewById<View>(R.id.fragment_auth_code_confirm_btn).performClick()
        // The form fields are addressed by position: 0 to 2 take text, and 3 opens the date picker
        // instead of taking typed text.
        val fields = formFields(login)
        assertEquals(6, fields.items.size)
        fields.items[0].editText.setText("Olga")
        fields.items[1].editText.setText("Koval")
        fields.items[2].editText.setText("olga@example.com")
        fields.items[3].editText.performClick()
        AppDriver.idle()
        // single() also checks that exactly one picker was opened by the click.
        val picker = login.dialogs().filterIsInstance<SlideDatePickerDialog>().single()
        (picker.dialog as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        val save = login.findViewById<View>(R.id.fragment_userdata_save_btn)
        // Save becomes enabled only once every required field holds a value, the date included.
        assertTrue(save.isEnabled)
        save.performClick()

        val main = mainScreenAfter(login)
        waitFor("the user's data") { main.sharedViewModel.userData.value != null }
        assertEquals("Olga", main.sharedViewModel.userData.value!!.name)
        assertFalse(main.loginSharedPrefHelper.needToFillUserData)
        // The server stored the typed number with the same prefix that requestCode searches for,
        // under the token the app now holds.
        assertEquals("+380931112233", server.state.userFor(main.loginSharedPrefHelper.token)!!.phone)
    }

    @Test
    fun userWithMissingDataGetsTheFormWhereAnEmptyOrInvalidNameKeepsSaveDisabled() {
        // Written before launch, and launchSignedIn does not touch this key, so a signed-in user
        // is still routed to the form.
        AppDriver.app.getSharedPreferences("login_prefs", android.content.Context.MODE_PRIVATE).edit()
            .putBoolean("need_to_fill_user_data", true).commit()
        val login = AppDriver.launchSignedIn()
        // The flag keeps the signed-in user in LoginActivity instead of letting the launch reach
        // the main screen.
        assertTrue(login is LoginActivity)
        val name = formFields(login).items[0].editText
        // The form is filled from the server asynchronously. Until the name arrives, save would
        // reflect an empty form.
        waitFor("the user's data in the form") { name.text.toString() == "Ivan" }
        val save = login.findViewById<View>(R.id.fragment_userdata_save_btn)
        assertTrue(save.isEnabled)

        name.setText("")
        assertFalse(save.isEnabled)
        // Text that is not empty but contains digits is also rejected.
        name.setText("R2D2")
        assertFalse(save.isEnabled)
        name.setText("Ivan")
        assertTrue(save.isEnabled)
    }

    private fun openPhoneScreen(login: Activity) {
        login.findViewById<View>(R.id.fragment_login_bg).performClick()
        waitFor("the phone screen") { login.findViewById<View>(R.id.fragment_auth_phone_et) != null }
    }

    /** Types the number, asks for a code and returns the one the server sent. */
    private fun requestCode(login: Activity, number: String): String {
        login.findViewById<EditText>(R.id.fragment_auth_phone_et).setText(number)
        login.findViewById<View>(R.id.fragment_auth_phone_next_btn).performClick()
        waitFor("the code screen") { login.findViewById<View>(R.id.fragment_auth_code_et) != null }
        // The server's threads write smsCodes, so it is read under the same lock. The server lives
        // for the whole JVM, so earlier tests may have left codes for the same number, and last()
        // takes the newest one.
        return synchronized(server.state) { server.state.smsCodes.values.last { it.phone == "+380$number" }.code }
    }

    private fun formFields(login: Activity): ProfileLayout {
        waitFor("the registration form") {
            // The safe calls cover the moments before the form is inflated. Six items means the
            // form is fully built.
            login.findViewById<ProfileLayout>(R.id.user_data_layout)?.items?.size == 6
        }
        return login.findViewById(R.id.user_data_layout)
    }

    private fun mainScreenAfter(login: Activity): MainActivity {
        // Waits until the app has queued its next activity. Only then can follow move from the
        // finishing login activity to MainActivity.
        waitFor("the main screen") { shadowOf(AppDriver.app).peekNextStartedActivity() != null }
        return AppDriver.follow(login) as MainActivity
    }
}
