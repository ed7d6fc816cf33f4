/*
 * Turns a checkout validation status into a message and shows it in a small dialog on the
 * fragment's parent fragment manager. OK shows nothing.
 */
package club.dalvevan.happy_grill.view.delivery.checkout

import androidx.fragment.app.Fragment
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.view.dialog.DialogBuilder
import club.dalvevan.happy_grill.viewmodel.ChangeValidationStatus

/** Tells why an order cannot be sent yet. */
class CheckoutDialogHelper(private val fragment: Fragment) {
    fun showValidationStatusDialog(status: ChangeValidationStatus) {
        // The when is used as an expression over an enum, so a new status will not compile until
        // it is given a message here.
        val text = when (status) {
            ChangeValidationStatus.NO_DELIVERY_ADDRESS -> R.string.checkout_no_address
            ChangeValidationStatus.DELIVERY_NOT_WORKING -> R.string.checkout_not_working
            ChangeValidationStatus.OUT_OF_RADIUS -> R.string.checkout_out_of_radius
            ChangeValidationStatus.NO_PRODUCTS -> R.string.checkout_no_products
            ChangeValidationStatus.LESS -> R.string.checkout_change_less
            ChangeValidationStatus.TOO_MUCH -> R.string.checkout_change_too_much
            // Returns before any dialog is built, so a valid order produces no dialog.
            ChangeValidationStatus.OK -> return
        }
        DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(fragment.getString(text))
            .onOkBtnText(fragment.getString(R.string.ok))
            .build()
            .show(fragment.parentFragmentManager, "ValidationDialog")
    }
}
