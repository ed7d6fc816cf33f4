/*
 * Shows the guest bonus card as a Compose screen inside a fragment, fed by the user's card number
 * and loyalty data from an activity-scoped SharedViewModel and by information from a
 * fragment-scoped BonusCardViewModel. When the view is created it saves the current screen
 * brightness and sets it to 1f; when the view is destroyed it restores the saved value, unless the
 * nav host's first child is again a BonusCardFragment. Each resume marks the card as shown and
 * reloads user info, and the observed userData then redraws the screen.
 */
package club.dalvevan.happy_grill.view.bonuscard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.NavTabsType
import club.dalvevan.happy_grill.config.Utils
import club.dalvevan.happy_grill.config.navigation.getTitleByNavItemType
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.ui.screens.BonusCardScreen
import club.dalvevan.happy_grill.ui.theme.EateryTheme
import club.dalvevan.happy_grill.utils.QrUtils
import club.dalvevan.happy_grill.utils.loyalty.LoyaltyHelper
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.viewmodel.SharedViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import club.dalvevan.happy_grill.viewmodel.bonus_card.BonusCardViewModel
import com.bumptech.glide.RequestManager
import javax.inject.Inject

class BonusCardFragment : ContextFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var glide: RequestManager

    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var loyaltyHelper: LoyaltyHelper

    /**
     * Holds -1f until onViewCreated stores the real brightness, so this is the value restored if
     * the view is destroyed before that point.
     */
    private var previousScreenBrightness: Float = -1f

    private lateinit var sharedViewModel: SharedViewModel

    private val bonusCardViewModel: BonusCardViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity is the owner here, so other fragments of the same activity get this same
        // SharedViewModel instance, while bonusCardViewModel lives only as long as this fragment.
        sharedViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SharedViewModel::class.java]

        bonusCardViewModel.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            EateryTheme {
                val tabsType = NavTabsType.GUEST_CARD

                val title = generalConfig.pages.findTab(tabsType)
                    .let { getTitleByNavItemType(requireContext(), it) }

                // observeAsState redraws the content whenever userData changes, and its value is
                // null until the first value arrives.
                val userData = sharedViewModel.userData.observeAsState()

                // The review is requested only once user data is present, and the call repeats on
                // each redraw that reaches this point.
                if (userData.value != null) {
                    bonusCardViewModel.showInAppReview(requireActivity())
                }

                // Without user data the card number falls back to a fixed string. The loyalty text
                // keeps only the part before the first comma, so "5%,extra" gives "5%", and a
                // string with no comma is kept whole.
                BonusCardScreen(
                    userData.value?.safeCardNumber ?: "000000000000000",
                    loyaltyHelper.value.loyaltyString.substringBefore(","),
                    bonusCardViewModel.information,
                    generalConfig.hasGuestTab,
                    Utils.getDrawableRes(appContext, "bonus_card_bg"),
                    title,
                    userData.value?.loyaltySystem
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The old brightness is saved before it is changed, so onDestroyView can put it back.
        QrUtils.getBrightness(requireActivity()).let { previousScreenBrightness = it }
        QrUtils.setBrightness(1f, requireActivity())
    }

    override fun onResume() {
        super.onResume()
        bonusCardViewModel.bonusCardShowed()
        sharedViewModel.reloadUserInfo()
    }

    override fun onStop() {
        super.onStop()
        job.cancel()
    }

    override fun onDestroyView() {
        // Яркость восстанавливается, только если на экране уже не карта гостя
        try {
            // Takes the nav host's first child fragment. If that child is another bonus card, the
            // brightness stays at its raised level.
            val f: Fragment? = requireActivity().supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host)
            val fragment = f?.childFragmentManager?.fragments?.get(0)

            if (fragment !is BonusCardFragment)
                QrUtils.setBrightness(previousScreenBrightness, requireActivity())
        } catch (e: Exception) {
            QrUtils.setBrightness(previousScreenBrightness, requireActivity())
        }
        // Clears the secure-window flag, so the window allows screenshots again after this view is
        // gone.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroyView()
    }

    override fun animateAsBottomNavChild() = true
}
