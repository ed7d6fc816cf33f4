/*
 * Retrofit interface for the app's feedback form. getReviewQuestions loads the questions to show,
 * and sendFeedback posts the answers as a FeedbackRequest with no response body. Both calls send
 * the token as the Authorization header.
 */
package club.dalvevan.happy_grill.network.api

import club.dalvevan.happy_grill.model.network.dtos.FeedbackRequest
import club.dalvevan.happy_grill.model.network.dtos.ReviewQuestion
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** The app's feedback form (stubs/server/README.md lists them). */
interface FeedbackApi {
    @GET("api/v1/feedback/questions")
    suspend fun getReviewQuestions(@Header("Authorization") token: String): Response<ArrayList<ReviewQuestion>>

    @POST("api/v1/feedback")
    suspend fun sendFeedback(@Header("Authorization") token: String, @Body body: FeedbackRequest): Response<Unit>
}
