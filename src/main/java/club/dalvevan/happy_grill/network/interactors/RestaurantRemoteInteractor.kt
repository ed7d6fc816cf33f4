/*
 * Fetches establishments, sends a rating with a comment for one, and saves downloaded files. Every
 * request goes through remoteCall, so callers get a DataSourceResponse instead of an exception
 * from the request. The city lookup and the download take no saved token; the other calls read the
 * saved login token when the request runs.
 */
package club.dalvevan.happy_grill.network.interactors

import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.models.EstablishmentFeedbackRequest
import club.dalvevan.happy_grill.network.api.RestaurantApi
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceResponse
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestaurantRemoteInteractor @Inject constructor(
    private val api: RestaurantApi,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) {
    suspend fun getRestaurantsByCityId(token: String, cityId: String) =
        remoteCall { api.getRestaurantsByCityId(token, cityId) }

    suspend fun getRestaurantById(establishmentId: Int) =
        remoteCall { api.getRestaurantById(loginSharedPrefHelper.token, establishmentId) }

    suspend fun sendFeedback(establishmentId: Int, rating: Int, comment: String) = remoteCall {
        api.sendFeedback(loginSharedPrefHelper.token, establishmentId, EstablishmentFeedbackRequest(rating, comment))
    }

    /** Saves the file at [url] as [file]. */
    suspend fun downloadFile(url: String, file: File): DataSourceResponse<File> {
        val response = remoteCall { api.downloadFile(url) }
        // On a failed request the error is passed on unchanged and the file is left untouched. A
        // successful answer with an empty body also returns here, carrying whatever error
        // remoteCall set.
        val body = response.result ?: return DataSourceResponse(null, response.error)
        // Reading the body and writing the file run on the IO dispatcher outside remoteCall, so an
        // exception here reaches the caller; use still closes the body. An existing file is
        // overwritten.
        withContext(Dispatchers.IO) { body.use { file.writeBytes(it.bytes()) } }
        return DataSourceResponse(file)
    }
}
