/*
 * Retrofit interface for account-wide calls: a guest sign-in that yields a token, the user's data,
 * the cities, logout, the unread private notification count, the bonus card flag and the app
 * version. Each suspend call returns a Response, so an HTTP error status reaches the caller as a
 * non-successful Response instead of an exception. The calls that take a token send it unchanged
 * as the Authorization header.
 */
package club.dalvevan.happy_grill.network.api

import club.dalvevan.happy_grill.model.network.dtos.AppVersionResponse
import club.dalvevan.happy_grill.model.network.dtos.CityObject
import club.dalvevan.happy_grill.model.network.dtos.CountResponse
import club.dalvevan.happy_grill.model.network.dtos.TokenResponse
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The backend's endpoints (stubs/server/README.md lists them).
 */
interface Api {
    @POST("api/v1/auth/guest")
    suspend fun loginAsGuest(): Response<TokenResponse>

    @GET("api/v1/user")
    suspend fun getUserData(@Header("Authorization") token: String): Response<UserDataObjectResponse>

    @GET("api/v1/cities")
    suspend fun getCities(): Response<ArrayList<CityObject>>

    @POST("api/v1/logout")
    suspend fun logout(@Header("Authorization") token: String): Response<Any>

    @GET("api/v1/notifications/private/count")
    suspend fun getPrivateNotificationsCount(@Header("Authorization") token: String): Response<CountResponse>

    @POST("api/v1/user/bonus-card-showed")
    suspend fun postBonusCardShowed(@Header("Authorization") token: String): Response<Any>

    @GET("api/v1/app/version")
    suspend fun getAppVersion(): Response<AppVersionResponse>
}
