/*
 * Retrofit interface for the money box. getMoneyBoxList answers the user's savings, each with its
 * ready presents and its progress toward the next one. getMoneyBoxInfoList answers the rules as
 * MoneyboxInfoObject items.
 */
package club.dalvevan.happy_grill.network.api

import club.dalvevan.happy_grill.models.MoneyboxInfoObject
import club.dalvevan.happy_grill.models.MoneyboxSavingsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/** The signed-in user's money box (stubs/server/README.md). */
interface MoneyBoxApi {
    @GET("api/v1/moneybox")
    suspend fun getMoneyBoxList(@Header("Authorization") token: String): Response<ArrayList<MoneyboxSavingsResponse>>

    @GET("api/v1/moneybox/info")
    suspend fun getMoneyBoxInfoList(@Header("Authorization") token: String): Response<ArrayList<MoneyboxInfoObject>>
}
