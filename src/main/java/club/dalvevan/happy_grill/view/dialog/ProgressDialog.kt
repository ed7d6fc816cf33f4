/*
 * Inflates the progress layout into a plain Dialog.
 */
package club.dalvevan.happy_grill.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import club.dalvevan.happy_grill.databinding.DialogProgressBinding

/** A modal spinner shown while a request runs. */
class ProgressDialog(context: Context) : Dialog(context) {
    init {
        setContentView(DialogProgressBinding.inflate(LayoutInflater.from(context)).root)
        // Back and outside taps do not close it, so the caller must dismiss it.
        setCancelable(false)
        // A transparent window background leaves only the layout's spinner visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
