/*
 * Wraps the account and profile requests of two APIs, each through remoteCall, so callers get a
 * DataSourceResponse and never an exception from the request itself. Three calls send no token,
 * two take the token from the caller, and the rest read the saved login token at the moment the
 * request runs, so a token stored after login is picked up without rebuilding this class.
 */
package club.dalvevan.happy_grill.network.interactors

import club.dalvevan.happy_grill.model.network.dtos.ChangePushNotication
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.api.Api
import club.dalvevan.happy_grill.network.api.ProfileApi
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class UserDataRemoteInteractor @Inject constructor(
    private val api: Api,
    private val loginSharedPrefHelper: LoginSharedPrefHelper,
    private val profileApi: ProfileApi
) {
    suspend fun loginAsGuest() = remoteCall { api.loginAsGuest() }

    suspend fun getUserData() = remoteCall { api.getUserData(loginSharedPrefHelper.token) }

    suspend fun getCities() = remoteCall { api.getCities() }

    suspend fun logout() = remoteCall { api.logout(loginSharedPrefHelper.token) }

    suspend fun getPrivateNotificationsCount() = remoteCall { api.getPrivateNotificationsCount(loginSharedPrefHelper.token) }

    suspend fun postBonusCardShowed() = remoteCall { api.postBonusCardShowed(loginSharedPrefHelper.token) }

    suspend fun getAppVersion() = remoteCall { api.getAppVersion() }

    /**
     * The token comes from the caller here, not from loginSharedPrefHelper, and the same holds for
     * deleteUserAccount.
     */
    suspend fun putSendNotifications(body: ChangePushNotication, token: String) = remoteCall { profileApi.putSendNotifications(token, body) }

    suspend fun deleteUserAccount(token: String) = remoteCall { profileApi.deleteUserAccount(token) }

    suspend fun uploadUserImage(jpeg: ByteArray) =
        remoteCall { profileApi.uploadUserImage(loginSharedPrefHelper.token, jpeg.toRequestBody("image/jpeg".toMediaType())) }

    suspend fun deleteUserImage() = remoteCall { profileApi.deleteUserImage(loginSharedPrefHelper.token) }
}
