/*
 * Shows a QueryCodeView for a number passed in the arguments and raises screen brightness to full
 * while the dialog is open. onCreateView inflates the binding and sets the Compose content of
 * cvQrcode. onViewCreated saves the current brightness and then sets it to 1.0. onDestroyView
 * restores the saved value unless a BonusCardFragment is showing. The binding is lateinit, so
 * onCreateView must run before onViewCreated uses it.
 */
package club.dalvevan.happy_grill.view.moneybox

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.MoneyboxQrDialogBinding
import club.dalvevan.happy_grill.ui.screens.QueryCodeView
import club.dalvevan.happy_grill.utils.QrUtils
import club.dalvevan.happy_grill.view.bonuscard.BonusCardFragment
import timber.log.Timber

class MoneyBoxQrDialog : DialogFragment() {

    companion object {
        const val DIALOG_QR_KEY = "dialogQRKey"
     }

    private lateinit var binding: MoneyboxQrDialogBinding
    /**
     * Stays -1f until onViewCreated stores the brightness that was read before it was forced to
     * full.
     */
    private var previousScreenBrightness = -1f


    // -----------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------ Lifecycle ------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {

        binding = MoneyboxQrDialogBinding.inflate(inflater)

        with( binding ) {
            cvQrcode.setContent {
                // Read inside the composable content; a missing or null argument falls back to the
                // fixed default string.
                val queryNumber = requireArguments().getString(
                    DIALOG_QR_KEY,
                 ) ?: "000000000000000"

                Timber.i("QR number: %s", queryNumber)
                QueryCodeView(
                    number = queryNumber,
                 )
             }
         }

        return binding.root
     }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        with( binding ) {
            dialog?.window?.setBackgroundDrawable( ColorDrawable(Color.TRANSPARENT) )
            // Read before the change below, so onDestroyView can put back the level the screen
            // had.
            previousScreenBrightness = QrUtils.getBrightness( requireActivity() )
            QrUtils.setBrightness(1.0f, requireActivity())
            moneyBoxDialogOkBtn.setOnClickListener { dismiss() }
         }
     }

    override fun onDestroyView() {
        try {
            // If the first child fragment of the nav host is a BonusCardFragment, brightness is
            // left at its current level.
            if(
                requireActivity().supportFragmentManager.findFragmentById(
                    R.id.activity_main_ft_nav_host,
                 )?.childFragmentManager?.fragments?.get(0) !is BonusCardFragment
             ) {
                QrUtils.setBrightness(
                    previousScreenBrightness,
                    requireActivity(),
                 )
             }
         } catch (e: Exception) {
            // Any failure in the lookup above still restores brightness, for example get(0)
            // throwing on an empty child fragment list.
            QrUtils.setBrightness(
                previousScreenBrightness,
                requireActivity(),
             )
         }
        // Clears FLAG_SECURE on the activity window as this dialog's view is destroyed.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroyView()
     }
}
