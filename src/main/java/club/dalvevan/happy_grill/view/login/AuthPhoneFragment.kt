/*
 * Collects the phone number and asks the server to send an SMS code. A text watcher keeps the
 * field in the country's mask and enables the button only once the mask is full. The click sends
 * the country code followed by the digits. codeSentEvent passes the number and pre-token to the
 * code screen. codeSendFailEvent re-enables the button and either shows a toast or hands server
 * and internal errors to the error handler. The agreement text carries an underlined privacy part
 * that opens the policy dialog.
 */
package club.dalvevan.happy_grill.view.login

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.CountrySettings
import club.dalvevan.happy_grill.databinding.FragmentAuthPhoneBinding
import club.dalvevan.happy_grill.delivery.view.navigateTo
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.happy_grill.usecases.library.customviews.ColoredUnderlineSpan
import club.dalvevan.happy_grill.viewmodel.AuthPhoneViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Phone entry: the number is typed into the country's mask; "Get a code" has the server send an
 * SMS code and opens the code screen with the number and the code's pre-token.
 */
class AuthPhoneFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var countrySettings: CountrySettings

    @Inject
    lateinit var errorHandler: ErrorHandler

    private val authPhoneViewModel: AuthPhoneViewModel by viewModels { viewModelFactory }

    private val bind by viewBinding(FragmentAuthPhoneBinding::bind)

    /** The number as the server takes it: country code and digits, e.g. "+380501234567". */
    private val phone: String
        get() = countrySettings.countryCode + bind.fragmentAuthPhoneEt.text.toString().filter { it.isDigit() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_auth_phone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mask = countrySettings.enterNumberMask
        bind.fragmentAuthPhoneCode.text = countrySettings.countryCode
        // The hint is the mask with every '#' shown as a zero, e.g. "## ### ## ##" gives "00 000
        // 00 00".
        bind.fragmentAuthPhoneEt.hint = mask.replace('#', '0')
        bind.fragmentAuthPhoneEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Digits beyond the number of '#' places are dropped, so a pasted longer number
                // keeps only its first digits.
                val digits = s.filter { it.isDigit() }.take(mask.count { it == '#' })
                val masked = applyMask(digits.toString(), mask)
                // Only a differing text is replaced. replace calls this watcher again, and on that
                // pass the text already matches, which ends the recursion.
                if (masked != s.toString()) s.replace(0, s.length, masked)
                // The mask must be full: with "## ### ## ##", nine digits give 12 characters,
                // equal to the mask length.
                bind.fragmentAuthPhoneNextBtn.isEnabled = masked.length == mask.length
            }
        })

        bind.fragmentAuthPhoneNextBtn.setOnClickListener {
            // The button stays disabled until one of the events below re-enables it, so one click
            // sends one request.
            it.isEnabled = false
            authPhoneViewModel.onSendCodeClicked(phone)
        }

        val agreement = getString(R.string.agreement_android)
        val privacy = SpannableStringBuilder("$agreement ${getString(R.string.privacy_attributed)}")
        privacy.setSpan(
            ColoredUnderlineSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent)),
            agreement.length + 1,
            privacy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        bind.fragmentAuthPhonePrivacyTv.text = privacy
        bind.fragmentAuthPhonePrivacyTv.setOnOneClickListener {
            PrivacyPolicyDialog(this).open(countrySettings.privacyPolicyUrl)
        }

        authPhoneViewModel.codeSentEvent.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { preToken ->
                bind.fragmentAuthPhoneNextBtn.isEnabled = true
                findNavController().navigateTo(
                    R.id.action_authPhoneFragment_to_authCodeFragment,
                    bundleOf(AuthFragment.PHONE_NUMBER to phone, AuthFragment.PRE_TOKEN to preToken)
                )
            }
        }

        authPhoneViewModel.codeSendFailEvent.observe(
            viewLifecycleOwner,
            {
                bind.fragmentAuthPhoneNextBtn.isEnabled = true
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
            },
            {
                bind.fragmentAuthPhoneNextBtn.isEnabled = true
                errorHandler.handleAllServerErrors(it)
            },
            {
                bind.fragmentAuthPhoneNextBtn.isEnabled = true
                errorHandler.handleInternalError(it)
            }
        )
    }

    /** Puts the digits into the '#' places of the mask, e.g. "5012" -> "50 12" for "## ### ## ##". */
    private fun applyMask(digits: String, mask: String): String {
        val masked = StringBuilder()
        var next = 0
        for (place in mask) {
            // Stops once every digit is placed, so no separator follows the last digit: for "##
            // ### ## ##", "50" gives "50", not "50 ". A partial number can therefore be edited
            // without trailing separators.
            if (next == digits.length) break
            masked.append(if (place == '#') digits[next++] else place)
        }
        return masked.toString()
    }
}
