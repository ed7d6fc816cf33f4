package club.dalvevan.happy_grill.network.api

import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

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
}
