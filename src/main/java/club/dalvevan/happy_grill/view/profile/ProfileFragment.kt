/*
 * Shows the signed-in user's profile: name, formatted phone, loyalty text and avatar, above a list
 * of action rows whose click handlers are registered on OtherConfigHelper. onCreate first forwards
 * any notification or order arguments to other destinations, then creates the two view models and
 * observes logout and push-setting results. onCreateView inflates the layout and mounts a Compose
 * confirmation dialog for account removal, driven by ProfileViewModel.removeAccountDialogVisible.
 * onResume rebuilds the rows, asks SharedViewModel to reload user info and redraws the header each
 * time userData emits. A language change restarts the app at InitActivity, and a successful
 * account deletion reuses the logout path through onLogoutClicked.
 */
package club.dalvevan.happy_grill.view.profile

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.NavTabsType
import club.dalvevan.happy_grill.config.other.OtherConfigHelper
import club.dalvevan.happy_grill.config.CountrySettings
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.databinding.FragmentProfileBinding
import club.dalvevan.happy_grill.delivery.view.navigateTo
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import club.dalvevan.happy_grill.ui.components.DialogView
import club.dalvevan.happy_grill.ui.theme.EateryTheme
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.library.base.util.convertToPhoneNumberWithReplace
import club.dalvevan.happy_grill.usecases.library.customviews.other.FieldType
import club.dalvevan.happy_grill.utils.loyalty.LoyaltyHelper
import club.dalvevan.happy_grill.view.activity.BaseActivity
import club.dalvevan.happy_grill.view.activity.InitActivity
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.dialog.DialogBuilder
import club.dalvevan.happy_grill.view.dialog.DialogBuilder.DialogType
import club.dalvevan.happy_grill.view.dialog.ProgressDialog
import club.dalvevan.happy_grill.view.fragments.BaseNavigableFragment
import club.dalvevan.happy_grill.view.fragments.Toolbar
import club.dalvevan.happy_grill.viewmodel.SharedViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import club.dalvevan.happy_grill.viewmodel.profile.ProfileViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.yariksoffice.lingver.Lingver
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class ProfileFragment : BaseNavigableFragment(), Toolbar {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var countrySettings: CountrySettings

    @Inject
    lateinit var glide: RequestManager

    @Inject
    lateinit var loyaltyHelper: LoyaltyHelper

    @Inject
    lateinit var otherConfigHelper: OtherConfigHelper

    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * This is read again on every access, so fillUserData always formats with the mask
     * countrySettings holds at that moment.
     */
    private val phoneMask: String
        get() = countrySettings.phoneMask

    /**
     * The binding belongs to the fragment's view, so it is only usable while that view exists, as
     * in onResume and the callbacks it registers.
     */
    private val bind: FragmentProfileBinding by viewBinding(FragmentProfileBinding::bind)

    /**
     * This is scoped to this fragment's own viewModelStore.
     */
    lateinit var profileViewModel: ProfileViewModel

    /**
     * This is scoped to the activity, so userData and notificationAmount are shared with other
     * fragments of the same activity.
     */
    lateinit var sharedViewModel: SharedViewModel

    /**
     * This is created in onCreate, shown by onNotificationChanged and cancelled by the
     * notificationChanged and notificationChangeFail observers.
     */
    private lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The event_id argument is blanked after it is read, so a later onCreate with the same
        // arguments does not navigate again. For example, event_id "42" with type "event" opens
        // newsFragment with event_id=42, while any other type, including a missing one (""), opens
        // privateNotificationsFragment.
        arguments?.let {
            val eventId: String = it.getString("event_id", "")
            val type: String = it.getString("type", "")
            if (!eventId.isNullOrEmpty()) {
                it.putString("event_id", "")
                Timber.i("Received Notification ID = $eventId")
                val bundle = Bundle()
                bundle.putString("event_id", eventId)
                if (type == "event") {
                    findNavController().navigate(R.id.action_profileFragment_to_newsFragment, bundle)
                } else {
                    findNavController().navigate(
                        R.id.action_profileFragment_to_privateNotificationsFragment,
                        bundle
                    )
                }
            }
        }

        // This block runs independently of the one above, so both navigations happen when both
        // kinds of argument are present. A shortcuts_key alone still opens ordersFragment, with
        // order_id "" in the bundle.
        arguments?.let {
            val orderId: String = it.getString("order_id", "")
            val shortcutsKey: String = it.getString("shortcuts_key", "")
            if (!orderId.isNullOrEmpty() || !shortcutsKey.isNullOrEmpty()) {
                it.putString("order_id", "")
                it.putString("shortcuts_key", "")
                Timber.i("Received Change Order Status Notification ID = $orderId")
                val bundle = Bundle()
                bundle.putString("order_id", orderId)
                findNavController().navigate(R.id.action_profileFragment_to_ordersFragment, bundle)
            }
        }

        // The progress dialog needs a context, so it is built here rather than at field
        // initialisation.
        progressDialog = ProgressDialog(requireContext())
        profileViewModel =
            ViewModelProvider(viewModelStore, viewModelFactory).get(ProfileViewModel::class.java)
        sharedViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(SharedViewModel::class.java)
        // This is observed with the fragment as owner because no view exists yet in onCreate, but
        // requireView() needs a view by the time an event arrives. A null contentIfNotHandled
        // skips the event.
        profileViewModel.logoutEvent.observe(this, { event ->
            event.contentIfNotHandled ?: return@observe
            val navController = Navigation.findNavController(requireView())
            navController.navigate(R.id.auth_activity)
        })
        // Replacing userData triggers the userData observer registered in onResume, which redraws
        // the push switch and the header from the new response.
        profileViewModel.notificationChanged.observe(this, { response ->
            progressDialog.cancel()
            sharedViewModel.userData.value = response
        })
        // The first callback closes the progress dialog, and the second passes its argument to
        // errorHandler.handleAllServerErrors.
        profileViewModel.notificationChangeFail.observe(
            this@ProfileFragment,
            {
                progressDialog.cancel()
            },
            {
                errorHandler.handleAllServerErrors(it)
            },
        )
        // This is called only after the observers above are attached.
        profileViewModel.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is inflated with a null parent, so no layout params from the container are
        // applied to its root.
        val view = inflater.inflate(R.layout.fragment_profile, null)
        // The placeholder view v_fake_nav is visible when hasMoreTab is true and gone otherwise.
        val hasMoreTab = generalConfig.hasMoreTab
        if (hasMoreTab) {
            view.findViewById<View>(R.id.v_fake_nav).visibility = View.VISIBLE
        } else if (!hasMoreTab) {
            view.findViewById<View>(R.id.v_fake_nav).visibility = View.GONE
        }
        // The dialog's show flag is the view model's removeAccountDialogVisible. The positive
        // button starts deletion and the negative button clears the flag.
        view.findViewById<ComposeView>(R.id.cv_dialog).setContent {
            EateryTheme {
                DialogView(
                    show = profileViewModel.removeAccountDialogVisible,
                    title = stringResource(id = R.string.remove_account),
                    description = stringResource(id = R.string.remove_account_details),
                    descriptionAlign = TextAlign.Center,
                    positiveButtonTitle = R.string.remove_account_accept,
                    positiveButtonColor = colorResource(id = R.color.colorError),
                    positiveButtonTextColor = Color.White,
                    onPositiveButtonClicked = ({
                            // The result comes back through userAccountDeleteSuccess and
                            // userAccountDeleteError, which are observed in onViewCreated.
                            profileViewModel.deleteUserAccount()
                        }),
                    negativeButtonExists = true,
                    onNegativeButtonClicked = ({
                            profileViewModel.removeAccountDialogVisible = false
                        }),
                )
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The favorite and remove-account handlers are set once per view; the other row handlers
        // are set in onResume.
        otherConfigHelper.setFavoriteAction {
            findNavController().navigate(R.id.action_profileFragment_to_favoriteFragment)
        }
        otherConfigHelper.setRemoveAccountAction {
            profileViewModel.removeAccountDialogVisible = true
        }
        // A successful deletion goes through the same onLogoutClicked path as a manual logout.
        profileViewModel.userAccountDeleteSuccess.observe(
            viewLifecycleOwner
        ) { stringEvent ->
            stringEvent.contentIfNotHandled ?: return@observe
            profileViewModel.onLogoutClicked()
        }
        // On failure the confirmation dialog is hidden and the error is handed to errorHandler.
        profileViewModel.userAccountDeleteError.observe(
            viewLifecycleOwner,
            {
                profileViewModel.removeAccountDialogVisible = false
            },
            {
                errorHandler.handleAllServerErrors(it)
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // This local copy gives the lambdas below a direct reference to the binding instance,
        // instead of going through the delegate.
        val bind = this.bind

        // The rows are rebuilt from the static otherItemDataList before the observers below look
        // up item views by FieldType.
        bind.profileFragmentContentLl.setInitData(BaseActivity.otherItemDataList)
        // The reloaded data arrives through the userData observer below, not as a return value.
        sharedViewModel.reloadUserInfo()

        sharedViewModel.notificationAmount.observe(viewLifecycleOwner) { amount ->
            val isNotificationAvailable =
                bind.profileFragmentContentLl.getItemView(FieldType.PRIVATE_NOTIFICATIONS)
            // If the PRIVATE_NOTIFICATIONS row is not in the list, getItemView gives null and the
            // amount is dropped.
            isNotificationAvailable?.setAmount(amount)
        }
        sharedViewModel.userData.observe(viewLifecycleOwner) { response ->
            if (response.loyaltySystem == "none") {
                bind.fragmentProfileBonusAmount.visibility = View.GONE
            }
            // The edit-profile handler is registered only after cityLoaded emits, so until city
            // data loads this fragment sets no edit action.
            profileViewModel.cityLoaded.observe(viewLifecycleOwner) {
                otherConfigHelper.setEditProfileAction {
                    findNavController().navigate(R.id.action_profileFragment_to_editProfileFragment)
                }
            }
            val pushNotificationItemView =
                bind.profileFragmentContentLl.getItemView(FieldType.PUSH_NOTIFICATIONS)
            // The switch is on only when sendNotifications is exactly 1; any other value,
            // including 0, turns it off.
            pushNotificationItemView?.changeSwitchState(response.sendNotifications == 1)
            fillUserData(response)
        }
        otherConfigHelper.setLanguageAction {
            showChangeLanguageDialog()
        }
        otherConfigHelper.setLogoutAction {
            val dialog = DialogBuilder(DialogType.SMALL).getDialog()
                .description(appContext.resources.getString(R.string.end_session_subtitle))
                .title(appContext.resources.getString(R.string.logout))
                .onOkBtnText(appContext.resources.getString(R.string.accept_logout))
                .onOkBtnClickAction { profileViewModel.onLogoutClicked() }
                .onCloseBtnText(appContext.getString(R.string.cancel))
                .build()
            // The cast requires this fragment to be hosted by MainActivity, and it throws
            // otherwise.
            dialog.show((context as MainActivity).supportFragmentManager, "LogoutDialog")
        }
        otherConfigHelper.setPushAction { isChecked ->
            onNotificationChanged(isChecked)
        }
        otherConfigHelper.setHistoryAction {
            // findTabOrNull returns null when the bottom menu has no HISTORY tab.
            if (generalConfig.pages.findTabOrNull(NavTabsType.HISTORY) == null) {
                // History tab isn't in the bottom menu, so open orders through the profile action
                navigateTo(findNavController(), R.id.action_profileFragment_to_ordersFragment)
            } else {
                // History tab is in the bottom menu, so switch to it
                findNavController().navigate(R.id.ordersFragment)
            }
        }

        // Clipping keeps the avatar inside the outline of the view's background, which is set to
        // avatar_bg once an image loads.
        bind.fragmentProfileImage.clipToOutline = true
    }

    private fun showChangeLanguageDialog() {
        /** [currentSystemLanguage] language of the default locale. */
        val currentSystemLanguage = Locale.getDefault().language

        // Unlike currentSystemLanguage, which comes from the app's default locale, this is the
        // device's system locale. The checkmark uses the former and the filter uses the latter.
        val currentLanguage =
            ConfigurationCompat.getLocales(
                Resources.getSystem().configuration
            )[0].language

        /** [languageItemList] all available languages. */
        val languageItemList = countrySettings.allLanguages

        /**
         * [languageList] languages equal to [currentLanguage] or listed in the country settings.
         * */
        val languageList =
            languageItemList.filter { langItem ->
                hasLanguage(currentLanguage, langItem.code)
            }

        // The icon, checkmark and title lists are all mapped from the same languageList in the
        // same order, so the index reported by onItemClickAction maps straight back to
        // languageList[index]. A value of 0 is passed where there is no icon or no checkmark.
        val dialog = DialogBuilder(DialogType.SMALL)
            .getDialog()
            .title(appContext.resources.getString(R.string.choose_language))
            .imageLeftIdList(ArrayList(languageList.map { language ->
                language.getIcon(context) ?: 0
            }))
            .imageRightIdList(ArrayList(languageList.map { item ->
                if (item.code == currentSystemLanguage) R.drawable.ic_checkmark else 0
            }))
            .onItemList(ArrayList(languageList.map { language -> language.getTitle(context) }))
            .onCloseBtnText(getString(R.string.cancel))
            .onItemClickAction { index ->
                setLangAndUpdate(languageList[index].code)
            }
            .build()

        // This dialog uses childFragmentManager, while the logout dialog uses the activity's
        // supportFragmentManager.
        dialog.show(childFragmentManager, "LanguageDialog")
    }

    /**
     * Checks whether two languages are the same or whether [langToCheck] is present in
     * [countrySettings.languages] or not.
     */
    private fun hasLanguage(currentLanguage: String, langToCheck: String): Boolean {
        return (currentLanguage == langToCheck) || countrySettings.languages.contains(langToCheck)
    }

    private fun onNotificationChanged(isChecked: Boolean) {
        // The request goes out first and the progress dialog opens afterwards. It closes when the
        // notificationChanged or notificationChangeFail observer fires.
        profileViewModel.onPushNotificationClicked(isChecked)
        progressDialog.show()
    }

    private fun fillUserData(user: UserDataObjectResponse) {
        val bind = this.bind
        // Missing name parts become empty strings, so name "Ann" with a null surname displays as
        // "Ann " with a trailing space.
        val name = user.name ?: ""
        val surname = user.surname ?: ""
        bind.fragmentProfileUserName.setText("$name $surname")
        // A null phone shows empty text; otherwise the raw number is formatted with the country
        // phone mask.
        bind.fragmentProfilePhone.text =
            user.phone?.let { convertToPhoneNumberWithReplace(it, phoneMask) } ?: ""
        // The bonus text comes from loyaltyHelper, not from the user response passed in.
        bind.fragmentProfileBonusAmount.text = loyaltyHelper.value.fullLoyaltyString
        Glide.with(requireContext())
            .load(user.image)
            .centerCrop()
            .placeholder(R.drawable.ic_avatar_placeholder_default)
            .listener(object : RequestListener<Drawable> {
                // Returning true tells Glide the resource was handled, so Glide does not set it on
                // the target. That is why this code sets the background and drawable itself.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    bind.fragmentProfileImage.background =
                        ContextCompat.getDrawable(appContext, R.drawable.avatar_bg)
                    bind.fragmentProfileImage.setImageDrawable(resource)
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true stops Glide from passing the failure to the target, so the
                    // placeholder set when the load started stays visible.
                    return true
                }
            })
            .into(bind.fragmentProfileImage)
    }

    private fun setLangAndUpdate(languageCode: String) {
        // Lingver stores the new locale before the restart, so the recreated screens read it.
        Lingver.getInstance().setLocale(appContext, languageCode)

        // CLEAR_TASK with NEW_TASK removes the current task's activities and starts InitActivity
        // as the new root, so every screen is rebuilt under the new locale.
        val intent = Intent(requireContext(), InitActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * Always returns true for this screen.
     */
    override fun animateAsBottomNavChild(): Boolean {
        return true
    }
}
