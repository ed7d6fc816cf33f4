/*
 * Drives the registration form in two steps that share nothing but the injected helpers. onCreate
 * loads the user and then the city list in one coroutine, publishing each to its own LiveData.
 * onSaveClicked sends the values read from profileConfigHelper, and on success clears the login
 * preference that sends the user to this form. Failures of the save, whether thrown or returned by
 * the server, end up on the single dataPostFailEvent.
 */
package club.dalvevan.happy_grill.viewmodel.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.config.profile.ProfileConfigHelper
import club.dalvevan.happy_grill.model.network.dtos.CityObject
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.interactors.AuthRemoteInteractor
import club.dalvevan.happy_grill.network.interactors.UserDataRemoteInteractor
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import javax.inject.Inject

/**
 * The registration data form: loads the user and the cities to fill it, saves what was entered.
 */
class UserDataViewModel @Inject constructor(
    private val userDataRemoteInteractor: UserDataRemoteInteractor,
    private val authRemoteInteractor: AuthRemoteInteractor,
    private val profileConfigHelper: ProfileConfigHelper,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    /**
     * Nullable so that a missing result is still emitted, as null, and the form can start empty
     * instead of waiting.
     */
    private val userDataLoadedEvent = MutableLiveData<UserDataObjectResponse?>()
    /**
     * Never holds null: a missing city list is turned into an empty list before it is wrapped.
     */
    private val cityLoaded = MutableLiveData<Event<ArrayList<CityObject>>>()
    private val dataPostedEvent = MutableLiveData<UserDataObjectResponse>()
    /**
     * Receives both kinds of save failure, so observers handle them in one place.
     */
    private val dataPostFailEvent = ResponseErrorLiveData()

    /** The user (null when it could not be loaded: the form starts empty). */
    fun getUserDataLoadedEvent(): LiveData<UserDataObjectResponse?> = userDataLoadedEvent

    fun getCityLoaded(): LiveData<Event<ArrayList<CityObject>>> = cityLoaded

    fun getDataPostedEvent(): LiveData<UserDataObjectResponse> = dataPostedEvent

    fun getDataPostFailEvent(): ResponseErrorLiveData = dataPostFailEvent

    fun onCreate() {
        // Both requests run one after the other in the same block. The cities are asked for only
        // once the user data has arrived, and a throw from getUserData skips the city request.
        launchSafe(::handleError) {
            // A null result is published as it is, so observers of the user get an event even when
            // nothing was loaded.
            userDataLoadedEvent.value = userDataRemoteInteractor.getUserData().result
            cityLoaded.value = Event(userDataRemoteInteractor.getCities().result ?: arrayListOf())
        }
    }

    /** Sends the form's values; once saved, the user no longer has data to fill in. */
    fun onSaveClicked() {
        // The values are read on the main thread at the moment of the click, before the coroutine
        // starts, so later edits do not change what is sent.
        val body = profileConfigHelper.enteredUserData()
        // A thrown error is wrapped into the same Event/DataSourceError shape that the server's
        // error branch delivers below.
        launchSafe({ dataPostFailEvent.value = Event(DataSourceError(0, false, it)) }) {
            // The first lambda runs on success with the saved user, and the second runs with the
            // server's error.
            authRemoteInteractor.putUserData(body).getResultSafe({
                // The preference is cleared before the event is set. LiveData delivers
                // synchronously to active observers, so any observer that reacts by navigating
                // already sees the flag as false.
                loginSharedPrefHelper.needToFillUserData = false
                dataPostedEvent.value = it
            }, { dataPostFailEvent.value = it })
        }
    }
}
