/*
 * Enters the app as a guest. It fetches a guest token from the server and stores it in login
 * prefs, marked as a guest's with no data left to fill in. Only after that does it fire
 * guestEvent. Any failure, whether a server error or an exception, goes to guestErrorEvent.
 */
package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.interactors.UserDataRemoteInteractor
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import javax.inject.Inject

/**
 * The auth start screen: entry as a guest.
 */
class AuthViewModel @Inject constructor(
    private val userDataRemoteInteractor: UserDataRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    val guestEvent = MutableLiveData<Event<Unit>>()
    /**
     * Receives both the server's error response and exceptions wrapped as DataSourceError.
     */
    val guestErrorEvent = ResponseErrorLiveData()

    /** Gets a guest token from the server and keeps it, marked as a guest's. */
    fun onGuestClicked() {
        // An exception thrown inside the block becomes a DataSourceError carrying the throwable.
        launchSafe({ guestErrorEvent.value = Event(DataSourceError(0, false, it)) }) {
            userDataRemoteInteractor.loginAsGuest().getResultSafe({
                loginSharedPrefHelper.token = it.token
                loginSharedPrefHelper.setGuest(true)
                // A guest is never sent to the registration form, unlike a user signed in by SMS
                // code.
                loginSharedPrefHelper.needToFillUserData = false
                // Fired last, so the prefs hold the guest token by the time observers react.
                guestEvent.value = Event(Unit)
            }, { guestErrorEvent.value = it })
        }
    }
}
