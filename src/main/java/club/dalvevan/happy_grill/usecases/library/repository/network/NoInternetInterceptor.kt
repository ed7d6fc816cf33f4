/*
 * OkHttp interceptor that answers requests locally while the device is offline.
 */
package club.dalvevan.happy_grill.usecases.library.repository.network

import android.content.Context
import club.dalvevan.happy_grill.Constants
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class NoInternetInterceptor(private val context: Context) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // When offline, answer locally with an error response instead of hitting the network
        return if (!isOnline(context)) {
            // The local reply is a 400 whose status message is Constants.NO_CONNECTIVITY_EXCEPTION
            // and whose body is the text errors with no media type, and no network call is made.
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(400)
                .message(Constants.NO_CONNECTIVITY_EXCEPTION)
                .body("errors".toResponseBody(null))
                .build()
        } else {
            chain.proceed(chain.request())
        }
    }
}
