/*
 * Fetches the news list and a single news item by id. Each request reads the saved login token as
 * it runs, and remoteCall turns the answer or failure into a DataSourceResponse.
 */
package club.dalvevan.happy_grill.network.interactors

import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.api.NewsApi
import javax.inject.Inject

class NewsRemoteInteractor @Inject constructor(
    private val api: NewsApi,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) {
    suspend fun getNews() = remoteCall { api.getNews(loginSharedPrefHelper.token) }

    suspend fun getNewsDetails(id: Int) = remoteCall { api.getNewsDetails(loginSharedPrefHelper.token, id) }
}
