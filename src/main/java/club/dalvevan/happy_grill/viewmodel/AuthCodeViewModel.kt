/*
 * Checks the SMS code against the pre-token from the phone step, and on success signs the user in.
 * The token, the non-guest flag and the fill-data flag are saved to login prefs before
 * signedInEvent fires, so the screen that reacts already sees the signed-in state. Server errors
 * and exceptions from the call both end up in confirmFailEvent.
 */
package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.interactors.AuthRemoteInteractor
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import javax.inject.Inject

/**
 * The SMS code screen: checks the code; the right one signs the user in.
 */
class AuthCodeViewModel @Inject constructor(
    private val authRemoteInteractor: AuthRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    /** The user is signed in; true while the registration data is still to be filled in. */
    val signedInEvent = MutableLiveData<Event<Boolean>>()
    /**
     * Receives both the server's own errors and exceptions thrown during the request.
     */
    val confirmFailEvent = ResponseErrorLiveData()

    fun onConfirmClicked(preToken: String, code: String) {
        // An exception thrown inside the block is wrapped into a DataSourceError that carries the
        // throwable and is posted like a server error.
        launchSafe({ confirmFailEvent.value = Event(DataSourceError(0, false, it)) }) {
            authRemoteInteractor.confirmCode(preToken, code).getResultSafe({
                // The prefs are written before the event is posted, so observers that navigate on
                // it already read the new token.
                loginSharedPrefHelper.token = it.token
                loginSharedPrefHelper.setGuest(false)
                loginSharedPrefHelper.needToFillUserData = it.needToFillData
                signedInEvent.value = Event(it.needToFillData)
            }, { confirmFailEvent.value = it })
        }
    }
}
