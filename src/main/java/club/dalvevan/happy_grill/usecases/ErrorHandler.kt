package club.dalvevan.happy_grill.usecases

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.view.dialog.DialogBuilder
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

/**
 * Tells the user that a request failed: the server's own message where it sent one, else a text
 * for the kind of failure. Under an activity (MainActivity's component gives it one) the message
 * is a dialog over the screen; where only the application is at hand, a toast.
 */
class ErrorHandler @Inject constructor(private val context: Context) {

    fun handleServerError(code: Int) {
        show(context.getString(R.string.error_server_code, code))
    }

    fun handleAllServerErrors(error: DataSourceError) {
        if (!error.serverError) return handleInternalError(error.throwable ?: IOException(error.errorMessage))
        show(error.errorMessage?.takeIf { it.isNotBlank() } ?: context.getString(R.string.error_server_code, error.errorCode))
    }

    fun handleInternalError(throwable: Throwable) {
        Timber.e(throwable)
        show(context.getString(if (throwable is IOException) R.string.error_no_connection else R.string.error_unknown))
    }

    private fun show(message: String) {
        val activity = context as? FragmentActivity
            ?: return Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .description(message)
            .onOkBtnText(activity.getString(R.string.ok))
            .build()
            .show(activity.supportFragmentManager, "ErrorDialog")
    }
}
