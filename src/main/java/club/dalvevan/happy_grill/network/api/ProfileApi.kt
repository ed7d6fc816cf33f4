/*
 * Retrofit interface for profile changes: the push-notification setting, uploading and removing
 * the avatar, and deleting the account. The calls that change the profile answer a
 * UserDataObjectResponse, so the caller gets the user's data back without a separate load.
 */
package club.dalvevan.happy_grill.network.api

import club.dalvevan.happy_grill.model.network.dtos.ChangePushNotication
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * The user's profile: push setting, avatar, removal of the account (stubs/server/README.md lists them).
 */
interface ProfileApi {
    @PUT("api/v1/user/send-notifications")
    suspend fun putSendNotifications(@Header("Authorization") token: String, @Body body: ChangePushNotication): Response<UserDataObjectResponse>

    /**
     * Answers Response<Unit>, so only the status says whether the account was deleted.
     */
    @DELETE("api/v1/user")
    suspend fun deleteUserAccount(@Header("Authorization") token: String): Response<Unit>

    /** The avatar as a JPEG image body. */
    @POST("api/v1/user/image")
    suspend fun uploadUserImage(@Header("Authorization") token: String, @Body image: RequestBody): Response<UserDataObjectResponse>

    @DELETE("api/v1/user/image")
    suspend fun deleteUserImage(@Header("Authorization") token: String): Response<UserDataObjectResponse>
}
