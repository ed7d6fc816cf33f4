/*
 * Retrofit interface for sign-in by phone. sendCode posts the phone number and answers a
 * pre-token. confirmCode posts that pre-token with the SMS code. putUserData stores the
 * registration data under the Authorization token.
 */
package club.dalvevan.happy_grill.network.api

import club.dalvevan.happy_grill.model.network.dtos.ConfirmCodeRequest
import club.dalvevan.happy_grill.model.network.dtos.ConfirmCodeResponse
import club.dalvevan.happy_grill.model.network.dtos.PhoneRequest
import club.dalvevan.happy_grill.model.network.dtos.PreTokenResponse
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import club.dalvevan.happy_grill.model.network.dtos.UserDataRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Sign-in by phone and SMS code, and the registration data (stubs/server/README.md lists them).
 */
interface AuthApi {
    @POST("api/v1/auth/phone")
    suspend fun sendCode(@Body body: PhoneRequest): Response<PreTokenResponse>

    @POST("api/v1/auth/confirm")
    suspend fun confirmCode(@Body body: ConfirmCodeRequest): Response<ConfirmCodeResponse>

    /**
     * Unlike the two calls above, this one needs the Authorization token. It answers the updated
     * user data.
     */
    @PUT("api/v1/user")
    suspend fun putUserData(@Header("Authorization") token: String, @Body body: UserDataRequest): Response<UserDataObjectResponse>
}
