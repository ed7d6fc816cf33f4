/*
 * Retrofit interface for establishment screens. It fetches a city's establishments or one by id,
 * using the same paths and types as DeliveryApi.getEstablishments and getEstablishment. It posts a
 * star rating with a comment as an EstablishmentFeedbackRequest. downloadFile takes a whole URL
 * instead of a relative path and sends no Authorization header.
 */
package club.dalvevan.happy_grill.network.api

import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.EstablishmentFeedbackRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/** The establishments' endpoints (stubs/server/README.md lists them). */
interface RestaurantApi {
    @GET("api/v1/cities/{cityId}/establishments")
    suspend fun getRestaurantsByCityId(
        @Header("Authorization") token: String,
        @Path("cityId") cityId: String
    ): Response<ArrayList<EstablishmentDeliveryObject>>

    @GET("api/v1/establishments/{id}")
    suspend fun getRestaurantById(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<EstablishmentDeliveryObject>

    /**
     * Answers Response<Unit>, so success shows only in the HTTP status.
     */
    @POST("api/v1/establishments/{id}/feedback")
    suspend fun sendFeedback(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
        @Body body: EstablishmentFeedbackRequest
    ): Response<Unit>

    /** A file the server names by its URL (an establishment's menu). */
    @GET
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>
}
