/*
 * Retrofit interface for the user's private notifications: list them, fetch one, mark one read, or
 * delete one. Unlike the integer ids elsewhere, a notification's id is a String path segment. Each
 * call sends the token as the Authorization header.
 */
package club.dalvevan.happy_grill.network.api

import club.dalvevan.happy_grill.model.network.dtos.CountResponse
import club.dalvevan.happy_grill.model.network.dtos.PrivateNotificationsObject
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The user's private notifications (stubs/server/README.md lists them). Marking one read and
 * deleting one answer the count of unread ones left.
 */
interface NotificationsApi {
    @GET("api/v1/notifications/private")
    suspend fun getNotifications(@Header("Authorization") token: String): Response<ArrayList<PrivateNotificationsObject>>

    @GET("api/v1/notifications/private/{id}")
    suspend fun getNotification(@Header("Authorization") token: String, @Path("id") id: String): Response<PrivateNotificationsObject>

    /**
     * Answers a CountResponse, so the unread count can be refreshed from this reply without
     * calling getPrivateNotificationsCount in Api.
     */
    @PUT("api/v1/notifications/private/{id}/read")
    suspend fun markRead(@Header("Authorization") token: String, @Path("id") id: String): Response<CountResponse>

    @DELETE("api/v1/notifications/private/{id}")
    suspend fun delete(@Header("Authorization") token: String, @Path("id") id: String): Response<CountResponse>
}
