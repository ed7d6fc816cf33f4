/*
 * Confirms the phone number with the SMS code. onCreate starts SMS User Consent, and while the
 * fragment is started it listens on the EventBus, so an SMSRetrieveEvent launches the consent
 * screen. On consent, the first four-digit run in the message is typed in and confirmed. A
 * four-character entry enables the button, which sends the pre-token and code to the view model.
 * signedInEvent routes to user data entry or to MainActivity, and confirmFailEvent shows a message
 * or passes server and internal errors to the error handler.
 */
package club.dalvevan.happy_grill.view.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.CountrySettings
import club.dalvevan.happy_grill.databinding.FragmentAuthCodeBinding
import club.dalvevan.happy_grill.delivery.view.navigateTo
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.util.convertToPhoneNumberWithReplace
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.viewmodel.AuthCodeViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * SMS code: the code is typed, or read from the SMS once the user allows it (SMS User Consent:
 * SMSReceiver hands over the consent intent). The right code signs the user in and opens the main
 * screen, or the registration form while the user's data is missing.
 */
class AuthCodeFragment : DaggerFragment() {

    companion object {
        private const val CODE_LENGTH = 4
        /**
         * Matched in onActivityResult to recognise the consent screen's result.
         */
        private const val SMS_CONSENT_REQUEST = 2
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var countrySettings: CountrySettings

    @Inject
    lateinit var errorHandler: ErrorHandler

    private val authCodeViewModel: AuthCodeViewModel by viewModels { viewModelFactory }

    private val bind by viewBinding(FragmentAuthCodeBinding::bind)

    /**
     * Phone and pre-token come from the arguments AuthPhoneFragment passes; absent ones become
     * empty strings rather than errors.
     */
    private val phone: String get() = requireArguments().getString(AuthFragment.PHONE_NUMBER).orEmpty()
    private val preToken: String get() = requireArguments().getString(AuthFragment.PRE_TOKEN).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listens for the next SMS with a code; SMSReceiver gets it.
        SmsRetriever.getClient(requireActivity()).startSmsUserConsent(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_auth_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.fragmentAuthCodePhoneTv.text =
            getString(R.string.auth_code_sent, phone.convertToPhoneNumberWithReplace(countrySettings.clearPhoneMask))
        bind.fragmentAuthCodeEt.doAfterTextChanged {
            bind.fragmentAuthCodeErrorTv.visibility = View.GONE
            // Any edit hides the last error. The button is enabled only at exactly four
            // characters, e.g. "123" disables it and "1234" enables it.
            bind.fragmentAuthCodeConfirmBtn.isEnabled = it?.length == CODE_LENGTH
        }
        bind.fragmentAuthCodeConfirmBtn.setOnClickListener { confirm() }

        authCodeViewModel.signedInEvent.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { needToFillData ->
                if (needToFillData) {
                    findNavController().navigateTo(R.id.action_authCodeFragment_to_authUserDataFragment)
                } else {
                    startActivity(Intent(requireContext(), MainActivity::class.java))
                    // Finishing the current activity after starting MainActivity means back does
                    // not return to the sign-in flow.
                    requireActivity().finish()
                }
            }
        }

        authCodeViewModel.confirmFailEvent.observe(
            viewLifecycleOwner,
            {
                // Unlike the two error handlers below, this one leaves the button disabled; the
                // next edit re-enables it through the length check.
                bind.fragmentAuthCodeErrorTv.text = it
                bind.fragmentAuthCodeErrorTv.visibility = View.VISIBLE
            },
            {
                bind.fragmentAuthCodeConfirmBtn.isEnabled = true
                errorHandler.handleAllServerErrors(it)
            },
            {
                bind.fragmentAuthCodeConfirmBtn.isEnabled = true
                errorHandler.handleInternalError(it)
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so a consent event posted while the
        // fragment is stopped does not reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** Asks the user to let the app read the SMS. */
    @Subscribe
    fun onSmsRetrieved(event: RxEvent.SMSRetrieveEvent) {
        // The user's answer comes back to onActivityResult under SMS_CONSENT_REQUEST.
        startActivityForResult(event.intent, SMS_CONSENT_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A denied consent or another request is ignored; the code can still be typed.
        if (requestCode != SMS_CONSENT_REQUEST || resultCode != Activity.RESULT_OK) return
        val message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
        // Takes the first run of four digits anywhere in the message, e.g. "Code 4821 for login"
        // gives "4821"; with no such run nothing happens. Setting the text also runs the length
        // check before confirm disables the button.
        Regex("\\d{$CODE_LENGTH}").find(message)?.let {
            bind.fragmentAuthCodeEt.setText(it.value)
            confirm()
        }
    }

    private fun confirm() {
        // The button stays disabled until an event re-enables it, so one click sends one request.
        bind.fragmentAuthCodeConfirmBtn.isEnabled = false
        authCodeViewModel.onConfirmClicked(preToken, bind.fragmentAuthCodeEt.text.toString())
    }
}
