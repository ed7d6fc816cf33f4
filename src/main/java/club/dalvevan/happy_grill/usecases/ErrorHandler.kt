package club.dalvevan.happy_grill.usecases

import android.content.Context
import android.widget.Toast
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

/**
 * Tells the user that a request failed: the server's own message where it sent one, else a text
 * for the kind of failure.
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
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
