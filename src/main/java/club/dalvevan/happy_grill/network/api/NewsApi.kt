/*
 * Retrofit interface for news. getNews answers the list, and getNewsDetails answers one item by
 * its integer id. Both return NewsContentObject and send the token as the Authorization header.
 */
package club.dalvevan.happy_grill.network.api

import club.dalvevan.happy_grill.model.network.dtos.NewsContentObject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** The news of the main screen (stubs/server/README.md). */
interface NewsApi {
    @GET("api/v1/news")
    suspend fun getNews(@Header("Authorization") token: String): Response<ArrayList<NewsContentObject>>

    @GET("api/v1/news/{id}")
    suspend fun getNewsDetails(@Header("Authorization") token: String, @Path("id") id: Int): Response<NewsContentObject>
}
