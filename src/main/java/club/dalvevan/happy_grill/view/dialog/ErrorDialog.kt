/*
 * Shows a platform AlertDialog whose message is the content's text.
 */
package club.dalvevan.happy_grill.view.dialog

import android.app.AlertDialog
import android.content.Context
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.usecases.DialogContent

/** An error message with an OK button. */
class ErrorDialog(private val context: Context, private val content: DialogContent) {
    fun show() {
        // With a null listener the OK button only dismisses the dialog.
        AlertDialog.Builder(context).setMessage(content.text).setPositiveButton(R.string.ok, null).show()
    }
}
