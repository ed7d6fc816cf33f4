/*
 * Builds the login screen: it fills the phone field with a country mask and colours the join text,
 * then offers two routes. Tapping the background moves on to the phone entry screen with a shared
 * element, and tapping the guest option asks the view model to sign in as a guest. Observers
 * registered in onCreate react to that request. Success opens the main activity, and errors go to
 * the injected error handler. Injection has to happen first, because the view model factory and
 * settings come from it.
 */
package club.dalvevan.happy_grill.view.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigatorExtras

import by.kirich1409.viewbindingdelegate.viewBinding

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.CountrySettings
import club.dalvevan.happy_grill.databinding.FragmentLoginBinding
import club.dalvevan.happy_grill.delivery.view.navigateTo
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.fragments.ConfigurableFragment
import club.dalvevan.happy_grill.viewmodel.AuthViewModel

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class AuthFragment : ConfigurableFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var countrySettings: CountrySettings

    private lateinit var authViewModel: AuthViewModel

    /**
     * The binding is built from requireView, so it can be used only after onCreateView has
     * returned the inflated layout.
     */
    private val bind: FragmentLoginBinding by viewBinding<AuthFragment, FragmentLoginBinding> { FragmentLoginBinding.bind(it.requireView()) }

    companion object {
        const val REGISTRATION = "isRegistration"
        const val PHONE_NUMBER = "phoneNumber"
        const val PRE_TOKEN = "preToken"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        authViewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel::class.java)

        // A guest sign-in opens MainActivity and finishes the hosting activity, so going back does
        // not return to this screen.
        authViewModel.guestEvent.observe(this) {
            startActivity(Intent(appContext, MainActivity::class.java))
            activity?.finish()
        }

        // The first handler does nothing with its event, and the other two send server errors and
        // internal errors to errorHandler.
        authViewModel.guestErrorEvent.observe(
            this,
            {
                // Nothing
            },
            {
                errorHandler.handleAllServerErrors(it)
            },
            {
                errorHandler.handleInternalError(it)
            }
        )
    }

    /**
     * The layout is inflated with no parent, so its root does not take layout params from the
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_login, null, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.apply {
            val joinText = appContext.resources.getString(R.string.join)

            val spannableStringPhone = SpannableStringBuilder(phoneMask)

            // Grey out the mask part after the country code
            spannableStringPhone.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.disabled)),
                phoneCountryCode.length,
                spannableStringPhone.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            fragmentLoginEt.setText(spannableStringPhone)

            val spannableStringAccent = SpannableStringBuilder(
                "$joinText Happy Grill & Pizza"
            )

            // Adding one skips the space after the join text, so only the brand name gets the
            // accent colour. With a four-letter join text, the span starts at index 5.
            spannableStringAccent.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.accent)),
                joinText.length + 1,
                spannableStringAccent.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            fragmentLoginJoinTv.setText(spannableStringAccent)

            fragmentLoginBg.setOnClickListener {
                // The background is paired with that transition name so the destination screen can
                // animate it as a shared element.
                val extras = FragmentNavigatorExtras(
                    fragmentLoginBg to "fragment_enter_number_container"
                )

                it.findNavController().navigateTo(
                    R.id.action_authFragment_to_authPhoneFragment,
                    null,
                    extras
                )
            }

            fragmentLoginNoAuthTv.setOnOneClickListener {
                // Only the request starts here; the result comes back through the guestEvent and
                // guestErrorEvent observers set up in onCreate.
                authViewModel.onGuestClicked()
            }
        }
    }

    /**
     * Both getters read countrySettings on each access, so the values reflect the settings at the
     * time onViewCreated runs.
     */
    private val phoneCountryCode: String
        get() = countrySettings.countryCode

    private val phoneMask: String
        get() = countrySettings.inputPhoneMask
}
