/*
 * Backs a profile screen. It relays city lists from a behaviour bus to observers, publishes a
 * logout event on a global bus, and sends push-notification and account-deletion requests using
 * the stored login token. Results leave through LiveData fields, as Event wrappers or
 * ResponseErrorLiveData values, while Compose state controls the remove-account dialog. Call
 * onCreate first, or cityLoaded never receives anything.
 */
package club.dalvevan.happy_grill.viewmodel.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData

import club.dalvevan.happy_grill.model.network.dtos.ChangePushNotication
import club.dalvevan.happy_grill.model.network.dtos.CityObject
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import club.dalvevan.happy_grill.network.interactors.UserDataRemoteInteractor
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.base.util.toInt
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData

import java.util.ArrayList

import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    val userDataRemoteInteractor: UserDataRemoteInteractor,
    val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    /**
     * Compose state, so any composable reading it recomposes when it changes; this class only
     * initialises it.
     */
    var removeAccountDialogVisible by mutableStateOf(false)

    val logoutEvent = MutableLiveData<Event<Boolean>>()
    val notificationChanged = MutableLiveData<UserDataObjectResponse>()
    val notificationChangeFail = ResponseErrorLiveData()

    val userAccountDeleteSuccess = MutableLiveData<Event<Unit>>()
    val userAccountDeleteError = ResponseErrorLiveData()

    /**
     * Stays empty until onCreate subscribes; each CitiesLoaded event then arrives wrapped in a new
     * Event.
     */
    var cityLoaded = MutableLiveData<Event<ArrayList<CityObject>>>()

    /**
     * Keeps the last value passed to onPushNotificationClicked, even when no token exists or the
     * request fails.
     */
    var isPushNotificationEnabled: Boolean = false

    fun onCreate() {
        setCities()
    }

    private fun setCities() {
        // Registering with addDisposable ties the subscription's lifetime to the view model.
        addDisposable(
            RxBusBehaviour.listen(RxEvent.CitiesLoaded::class.java)
                .subscribe {
                    cityLoaded.value = Event(it.cities)
                }
        )
    }

    fun onLogoutClicked() {
        launchSafe(
            onError = { handleError(it) }
        ) {
            RxBusGlobal.publish(RxEvent.EventLogout(true))
        }
    }

    fun handlePushNotificationChangeError(
        throwable: Throwable
    ) {
        // Thrown errors become a DataSourceError built with fixed arguments -1 and false, so one
        // observer handles both thrown and server-reported failures.
        notificationChangeFail.value = Event(
            DataSourceError(
                -1,
                false,
                throwable
            )
        )
    }

    fun onPushNotificationClicked(value: Boolean) {
        isPushNotificationEnabled = value
        val token = sharedPreferencesHelper.getLoginPrefs().token
        // Without a token, nothing is sent and no failure is reported, though the flag above has
        // already changed.
        if (token != null) {
            launchSafe(
                onError = { handlePushNotificationChangeError(it) }
            ) {
                val response = userDataRemoteInteractor.putSendNotifications(
                    body = ChangePushNotication(isPushNotificationEnabled.toInt()),
                    token = token
                )
                // The first lambda receives the success value and the second receives the error.
                response.getResultSafe({
                    notificationChanged.value = it
                }, {
                    notificationChangeFail.value = it
                })
            }
        }
    }

    fun deleteUserAccount() {
        val token = sharedPreferencesHelper.getLoginPrefs().token
        // No onError is given here, and the token goes to the interactor even when it is null.
        launchSafe {
            val response = userDataRemoteInteractor.deleteUserAccount(token)
            response.getResultSafe({
                userAccountDeleteSuccess.value = Event(it)
            }, {
                userAccountDeleteError.value = it
            })
        }
    }
}
