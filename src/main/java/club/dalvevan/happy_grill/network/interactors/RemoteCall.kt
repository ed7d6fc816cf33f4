package club.dalvevan.happy_grill.network.interactors

import club.dalvevan.happy_grill.Constants
import club.dalvevan.happy_grill.usecases.library.repository.exceptions.NoConnectivityException
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceResponse
import org.json.JSONObject
import retrofit2.Response

/**
 * Runs a Retrofit call and turns its answer into a DataSourceResponse: the server's "errors" text
 * becomes the error message; the offline answer and an exception (no connection, bad JSON) a
 * non-server error.
 */
suspend fun <T> remoteCall(call: suspend () -> Response<T>): DataSourceResponse<T> = try {
    val response = call()
    if (response.isSuccessful) {
        DataSourceResponse(response.body())
    } else if (response.message() == Constants.NO_CONNECTIVITY_EXCEPTION) {
        // NoInternetInterceptor's own answer while offline, not the server's
        DataSourceResponse(null, DataSourceError(0, false, NoConnectivityException()))
    } else {
        val text = response.errorBody()?.string().orEmpty()
        val message = runCatching { JSONObject(text).optString(Constants.ERRORS_MESSAGE) }.getOrNull()
        DataSourceResponse(null, DataSourceError(response.code(), true, null, message?.ifEmpty { null } ?: response.message()))
    }
} catch (e: Exception) {
    DataSourceResponse(null, DataSourceError(0, false, e))
}
