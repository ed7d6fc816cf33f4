/*
 * Retrofit interface that fetches the user's saved delivery addresses. The caller passes the
 * Authorization header value as token.
 */
package club.dalvevan.happy_grill.network.api

import club.dalvevan.happy_grill.models.AddressObject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/** The user's saved delivery addresses (stubs/server/README.md). */
interface AddressApi {
    @GET("api/v1/addresses")
    suspend fun getAddresses(@Header("Authorization") token: String): Response<List<AddressObject>>
}
