/*
 * Wraps the AuthApi calls in remoteCall for the sign-in flow. It builds PhoneRequest and
 * ConfirmCodeRequest from plain strings. For putUserData it reads the stored token from
 * LoginSharedPrefHelper.
 */
package club.dalvevan.happy_grill.network.interactors

import club.dalvevan.happy_grill.model.network.dtos.ConfirmCodeRequest
import club.dalvevan.happy_grill.model.network.dtos.PhoneRequest
import club.dalvevan.happy_grill.model.network.dtos.UserDataRequest
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.api.AuthApi
import javax.inject.Inject

class AuthRemoteInteractor @Inject constructor(
    private val api: AuthApi,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) {
    suspend fun sendCode(phone: String) = remoteCall { api.sendCode(PhoneRequest(phone)) }

    suspend fun confirmCode(preToken: String, code: String) = remoteCall { api.confirmCode(ConfirmCodeRequest(preToken, code)) }

    /**
     * The token is read each time this runs, so a token stored after this interactor was built is
     * still used.
     */
    suspend fun putUserData(body: UserDataRequest) = remoteCall { api.putUserData(loginSharedPrefHelper.token, body) }
}
