/*
 * Fetches two lists from the server's money box endpoints for the logged-in user. Both pass the
 * saved login token, read when the request runs, and get remoteCall's DataSourceResponse back
 * instead of an exception.
 */
package club.dalvevan.happy_grill.network.interactors

import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.api.MoneyBoxApi
import javax.inject.Inject

class MoneyBoxRemoteInteractor @Inject constructor(
    private val api: MoneyBoxApi,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) {
    suspend fun getMoneyBoxList() = remoteCall { api.getMoneyBoxList(loginSharedPrefHelper.token) }

    suspend fun getMoneyBoxInfoList() = remoteCall { api.getMoneyBoxInfoList(loginSharedPrefHelper.token) }
}
