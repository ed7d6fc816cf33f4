/*
 * Shows a screen for poor or absent connectivity. It uses a plain layout, or, for a non-guest
 * whose bottom navigation has the bonus card tab, a layout with the card's QR code, loyalty text
 * and number. The choice made in onCreate steers onCreateView, onViewCreated and onDestroyView
 * alike. In the QR case the view is filled from the activity-scoped SharedViewModel and brightness
 * is forced to full, then restored when the view is destroyed. Back navigation stays disabled from
 * onCreate until onDestroyView.
 */
package club.dalvevan.happy_grill.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.Utils
import club.dalvevan.happy_grill.databinding.FragmentNointernetBinding
import club.dalvevan.happy_grill.databinding.FragmentNointernetWithQrBinding
import club.dalvevan.happy_grill.ui.screens.QueryCodeView
import club.dalvevan.happy_grill.utils.QrUtils
import club.dalvevan.happy_grill.utils.loyalty.LoyaltyHelper
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.activity.BaseActivity
import club.dalvevan.happy_grill.view.activity.interfaces.OnBackPressedSelector
import club.dalvevan.happy_grill.view.bonuscard.BonusCardFragment
import club.dalvevan.happy_grill.viewmodel.NoInternetViewModel
import club.dalvevan.happy_grill.viewmodel.SharedViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import timber.log.Timber

/**
 * Фрагмент, используемый в случае плохого интернета или его отсутствия
 */
class NoInternetFragment : DaggerFragment() {
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

  @Inject
  lateinit var loyaltyHelper: LoyaltyHelper

  @Inject
  lateinit var appContext: Context

  private var hasQrCode: Boolean = false
  private var binding: FragmentNointernetWithQrBinding? = null
  private val noInternetViewModel by viewModels<NoInternetViewModel> { viewModelFactory }
  private val sharedViewModel by viewModels<SharedViewModel>(ownerProducer = { requireActivity() }) {
    viewModelFactory
  }

  /**
   * Stays -1 until a brightness below full is read; if it never changes, -1 is what
   * revertScreenBrightness passes on.
   */
  private var previousScreenBrightness = -1.0f

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (activity as OnBackPressedSelector).setBackPressedEnabled(false)
    // A list without the bonusCardFragment destination gives false, and a guest is then forced to
    // false as well, so both conditions are needed for the QR layout.
    hasQrCode = BaseActivity.bottomNavItemList.find { it.menuNavFragmentId == R.id.bonusCardFragment } != null
    if (noInternetViewModel.isGuest()) {
      hasQrCode = false
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
  ): View? {

    if (!hasQrCode) {
      val binding = FragmentNointernetBinding.inflate(inflater)
      return binding.root
    }
    val binding = FragmentNointernetWithQrBinding.inflate(inflater)
    // If no bonus_card_bg drawable is found, the layout's own background stays.
    Utils.getDrawable(appContext, "bonus_card_bg")
      ?.let { binding.ivBackground.setImageDrawable(it) }
    binding.cvQrcode.setContent {
      // Observed as state, so the code is drawn again when userData arrives; a fallback barcode
      // is drawn while userData has none.
      val barcode = sharedViewModel.userData.observeAsState().value?.safeCardNumber ?: "000000000000000"
      QueryCodeView(barcode)
    }

    this.binding = binding
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Set before the QR check, so both layouts get the accent status bar; onDestroyView puts back
    // colorPrimaryDark.
    requireActivity().window.statusBarColor =
      ContextCompat.getColor(requireContext(), R.color.colorAccent)

    if (!hasQrCode) return

    // In the QR branch, onCreateView always stores the binding before this point.
    val binding = this.binding ?: throw UninitializedPropertyAccessException("binding")

    // Runs on every userData emission while the view lives, and refills all three texts each time.
    sharedViewModel.userData.observe(viewLifecycleOwner) { response ->
      binding.fragmentNointernetPointsTv.setText(loyaltyHelper.value.loyaltyTypeText)
      // Only the text before the first comma shows, so "5%, gold" becomes "5%"; with no comma, the
      // whole string shows.
      binding.fragmentNointernetDiscount.setText(
        loyaltyHelper.value.loyaltyString.substringBefore(",")
      )
      binding.fragmentNointernetQrNumber.setText(QrUtils.formatCardNumber(response.safeCardNumber))

      Timber.i("QR number from BonusCard received")

      // The brightness is saved before forcing it to full so that onDestroyView can restore it;
      // a later emission finds it forced and keeps the saved value.
      val brightness = QrUtils.getBrightness(requireActivity())
      if (brightness != 1.0f) previousScreenBrightness = brightness
      QrUtils.setBrightness(1.0f, requireActivity())
    }
  }

  override fun onResume() {
    super.onResume()

    // Called on every resume, not only the first.
    noInternetViewModel.bonusCardShowed()
  }

  override fun onDestroyView() {
    requireActivity().window.statusBarColor =
      ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark)

    if (hasQrCode) {
      revertScreenBrightness()
    }
    // Back navigation is re-enabled only after super.onDestroyView has run.
    super.onDestroyView()
    (activity as OnBackPressedSelector).setBackPressedEnabled(true)
  }

  /**
   * Restores the saved brightness unless the nav host's first child fragment is a
   * BonusCardFragment; in that case brightness is left as it is.
   */
  private fun revertScreenBrightness() {
    try {
      // В некоторых случаях это вызывает исключение.
      val currentFragment =
        requireActivity().supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host)
          ?.childFragmentManager?.fragments?.get(0)
      // A missing nav host gives null, which fails this check, so brightness is restored. An empty
      // child list makes get(0) throw, which lands in the catch.
      if (currentFragment !is BonusCardFragment) {
        QrUtils.setBrightness(previousScreenBrightness, requireActivity())
      }
    } catch (e: Exception) {
      QrUtils.setBrightness(previousScreenBrightness, requireActivity())
    }
    // This sits outside the try, so the secure flag is cleared whether or not the lookup threw.
    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
  }
}
