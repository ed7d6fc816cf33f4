/*
 * Collects a new user's first and last name during registration, saves them, and then opens
 * MainActivity. onCreate builds the profile config with only the two name items, so the layout has
 * fields before any data arrives. onViewCreated waits for the user data and the city list from
 * UserDataViewModel, rebuilds the config from the raw application config and refreshes the layout.
 * Each field change and each checkbox change reruns profileConfigHelper.validate() to enable or
 * disable the save button. The one progressDialog is shown while loading or posting and cancelled
 * when the view model reports the cities, a success or a failure.
 */
package club.dalvevan.happy_grill.view.login

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.CountrySettings
import club.dalvevan.happy_grill.config.ProfileItemType
import club.dalvevan.happy_grill.config.profile.ProfileConfigHelper
import club.dalvevan.happy_grill.databinding.FragmentUserdataBinding
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.happy_grill.usecases.library.customviews.ColoredUnderlineSpan
import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.OnChangedListener
import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.ProfileEditModel
import club.dalvevan.happy_grill.repository.analytics.IAnalyticsLogger
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.dialog.ProgressDialog
import club.dalvevan.happy_grill.view.profile.UserDataFragment
import club.dalvevan.happy_grill.viewmodel.user.UserDataViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class AuthUserDataFragment : UserDataFragment() {
    /**
     * Both of these are assigned in onCreate, so onViewCreated and every listener depend on
     * onCreate having run first.
     */
    lateinit var userDataViewModel: UserDataViewModel
    lateinit var progressDialog: Dialog

    @Inject
    lateinit var analytics: IAnalyticsLogger

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var countrySettings: CountrySettings

    @Inject
    lateinit var profileConfigHelper: ProfileConfigHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var appContext: Context

    private val bind by viewBinding(FragmentUserdataBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the injected fields before onCreate uses viewModelFactory and profileConfigHelper
        // below.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        progressDialog = ProgressDialog(requireContext())
        userDataViewModel =
            ViewModelProviders.of(this, viewModelFactory)[UserDataViewModel::class.java]

        userDataViewModel.onCreate()

        // prepare profile item list
        profileConfigHelper.createConfigFromFile(
            requireActivity(),
            null,
            arrayListOf(),
            true,
            items = arrayListOf(ProfileItemType.FIRST_NAME, ProfileItemType.LAST_NAME)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent, and bind builds FragmentUserdataBinding from this
        // root.
        return inflater.inflate(R.layout.fragment_userdata, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disabling the button stops a second tap from posting twice. Only the failure observer
        // turns it back on, because success leaves the screen.
        bind.fragmentUserdataSaveBtn.setOnClickListener {
            bind.fragmentUserdataSaveBtn.isEnabled = false
            userDataViewModel.onSaveClicked()
            progressDialog.show()
        }

        // The dialog stays visible until the city observer below has refreshed the layout.
        progressDialog.show()
        val userDataLayout = bind.userDataLayout
        // Starts from the two name items prepared in onCreate. Every edit revalidates the items
        // and toggles the save button.
        userDataLayout.setInitData(profileConfigHelper.getProfileItemDataList(), ProfileEditModel.CREATE, object : OnChangedListener {
            override fun onChanged() {
                updateNextBtnStatus(profileConfigHelper.validate())
            }
        })

        // The city observer is registered inside this callback so the rebuild has both the user
        // data and the cities. A new city observer is added for every user-data event.
        userDataViewModel.getUserDataLoadedEvent().observe(viewLifecycleOwner) { userData ->
            userDataViewModel.getCityLoaded().observe(viewLifecycleOwner, Observer { event ->
                event.getContentIfNotHandled()?.let {
                    // The rebuild runs only for a city event that has not been handled yet. A
                    // redelivered event skips it but still refreshes the layout and revalidates
                    // below.
                    profileConfigHelper.createConfigFromFile(
                        requireActivity(),
                        userData,
                        it,
                        true,
                        R.raw.application_config,
                        isRegistration = true
                    )
                }
                userDataLayout.update(profileConfigHelper.getProfileItemDataList())
                // Order matters: update the layout first, then hand its new items to the helper,
                // then validate.
                profileConfigHelper.setLayout(userDataLayout.items)
                updateNextBtnStatus(profileConfigHelper.validate())
                progressDialog.cancel()
            })
        }

        // The privacy text and the checkbox are hidden, although their text and their click and
        // check handlers are still set up below.
        bind.fragmentUserDataPrivacyPolicyTv.visibility = View.GONE
        bind.fragmentUserDataCheckbox.visibility = View.GONE
        prettifyPrivacyPolicy()

        bind.fragmentUserDataPrivacyPolicyTv.movementMethod = LinkMovementMethod.getInstance()
        bind.fragmentUserDataPrivacyPolicyTv.setOnOneClickListener {
            showOpenPrivacyPolicyDialog(countrySettings.privacyPolicyUrl)
        }

        bind.fragmentUserDataCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            updateNextBtnStatus(profileConfigHelper.validate())
        }

        // On success the auth flow is replaced by MainActivity and the host activity finishes.
        // isCompleted is not read.
        userDataViewModel.getDataPostedEvent().observe(viewLifecycleOwner) { isCompleted ->
            startActivity(Intent(activity, MainActivity::class.java))
            requireActivity().finish()
            progressDialog.cancel()
            analytics.registrationComplete()
        }

        // The three callbacks handle the failure itself, server errors and internal errors, in
        // that order. Only the first one restores the button and closes the dialog.
        userDataViewModel.getDataPostFailEvent()
            .observe(
                viewLifecycleOwner, { isDone ->
                    bind.fragmentUserdataSaveBtn.isEnabled = true
                    progressDialog.cancel()
                }, {
                    errorHandler.handleAllServerErrors(it)
                }, {
                    errorHandler.handleInternalError(it)
                }
            )
    }

    private fun showOpenPrivacyPolicyDialog(url: String) {
        PrivacyPolicyDialog(this).open(countrySettings.privacyPolicyUrl)
    }

    /**
     * Joins the two strings with a space and underlines from the end of the agreement to the end
     * of the text. For a 10-character agreement the span starts at index 10, so it covers the
     * space and the whole privacy text.
     */
    private fun prettifyPrivacyPolicy() {
        val agreement = appContext.resources.getString(R.string.agreement_android)
        val privacy = appContext.resources.getString(R.string.privacy_attributed)

        val spannable = SpannableStringBuilder("$agreement $privacy")

        spannable.setSpan(
            ColoredUnderlineSpan(ContextCompat.getColor(appContext, R.color.colorAccent)),
            agreement.length,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        bind.fragmentUserDataPrivacyPolicyTv.text = spannable
    }

    /**
     * Called from the layout listener, the checkbox listener and the city observer. Passing true
     * enables the save button.
     */
    fun updateNextBtnStatus(dataValidated: Boolean) {
        bind.fragmentUserdataSaveBtn.isEnabled = dataValidated
    }
}
