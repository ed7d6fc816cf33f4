/*
 * Base for bottom sheets that open at full height. It sets the sheet behavior while the dialog is
 * being built, before it is shown.
 */
package club.dalvevan.happy_grill.delivery.view.card

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet that opens fully expanded. */
abstract class SimpleInitiallyExpandedBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog. skipCollapsed
     * makes a downward drag dismiss the sheet instead of stopping at the collapsed height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
}
