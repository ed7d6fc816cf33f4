/*
 * Checks whether the device is connected and launches coroutines that report their failures. On
 * API 23 and later, isOnline requires an active network with Wi-Fi or cellular transport; on older
 * versions it uses the deprecated NetworkInfo check. launchSafe runs onSuccess in a new coroutine
 * and sends any uncaught exception to Timber and then to onError.
 */
package club.dalvevan.happy_grill.usecases.library.repository.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import club.dalvevan.happy_grill.usecases.library.repository.exceptions.NoConnectivityException
import club.dalvevan.happy_grill.usecases.library.repository.exceptions.ParseException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("DEPRECATION")
fun isOnline(context: Context): Boolean {
    val cm = context
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // With no active network or no capabilities, the device counts as offline, and so does any
        // transport other than Wi-Fi or cellular.
        val activeNetwork = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    } else {
        val networkInfo = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }
}

fun CoroutineScope.launchSafe(
    onError: (Throwable) -> Unit = {},
    onSuccess: suspend () -> Unit
): Job {
    // The handler only receives the exception when this launch is a root coroutine or runs under a
    // supervisor job; in a regular child coroutine, the failure goes to the parent instead, and
    // cancellation never reaches the handler.
    val handler = CoroutineExceptionHandler { _, exception ->
        Timber.e(exception)
        when (exception) {
            is NoConnectivityException -> {
                run {
                    onError(exception)
                }
            }
            is ParseException -> {
                run {
                    onError(exception)
                }
            }
            else -> {
                run {
                    onError(exception)
                }
            }
        }
    }

    return launch(handler) {
        onSuccess()
    }
}
