package club.dalvevan.happy_grill.network.interactors

import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.api.Api
import javax.inject.Inject

class UserDataRemoteInteractor @Inject constructor(
    private val api: Api,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) {
    suspend fun loginAsGuest() = remoteCall { api.loginAsGuest() }

    suspend fun getUserData() = remoteCall { api.getUserData(loginSharedPrefHelper.token) }

    suspend fun getCities() = remoteCall { api.getCities() }

    suspend fun logout() = remoteCall { api.logout(loginSharedPrefHelper.token) }

    suspend fun getPrivateNotificationsCount() = remoteCall { api.getPrivateNotificationsCount(loginSharedPrefHelper.token) }

    suspend fun postBonusCardShowed() = remoteCall { api.postBonusCardShowed(loginSharedPrefHelper.token) }

    suspend fun getAppVersion() = remoteCall { api.getAppVersion() }
}
