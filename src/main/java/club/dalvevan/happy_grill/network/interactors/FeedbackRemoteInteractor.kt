/*
 * Fetches the review questions and sends the user's feedback answers to the server. Each call goes
 * through remoteCall, which reads the saved login token only when the request runs and returns the
 * answer or any failure as a DataSourceResponse instead of throwing.
 */
package club.dalvevan.happy_grill.network.interactors

import club.dalvevan.happy_grill.model.network.dtos.FeedbackRequest
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.api.FeedbackApi
import javax.inject.Inject

class FeedbackRemoteInteractor @Inject constructor(
    private val api: FeedbackApi,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) {
    suspend fun getReviewQuestions() = remoteCall { api.getReviewQuestions(loginSharedPrefHelper.token) }

    suspend fun sendFeedback(body: FeedbackRequest) = remoteCall { api.sendFeedback(loginSharedPrefHelper.token, body) }
}
