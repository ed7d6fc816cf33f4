package club.dalvevan.happy_grill.viewmodel.activities

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.model.network.dtos.CityObject
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import club.dalvevan.happy_grill.network.interactors.UserDataRemoteInteractor
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.view.activity.BottomNavItem
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * State of the main screen: the user's data and cities, the connection, logout, the unread
 * private notifications and the bottom navigation.
 */
class MainActivityViewModel @Inject constructor(
    private val context: Context,
    private val userDataRemoteInteractor: UserDataRemoteInteractor,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    val privateNotificationsChanged = MutableLiveData<Int>()
    val logoutEvent = MutableLiveData<Event<Boolean>>()
    val logoutFailEvent = MutableLiveData<Event<Unit>>()
    val internetEvent = MutableLiveData<Event<Boolean>>()
    val openGooglePlayEvent = MutableLiveData<Event<Unit>>()
    val userDataLoaded = MutableLiveData<UserDataObjectResponse>()
    val cityLoaded = MutableLiveData<ArrayList<CityObject>>()

    val bottomNavigationCurrentItem = mutableStateOf<BottomNavItem?>(null)
    val bottomNavigationVisible = mutableStateOf(true)
    val privateNotificationsCount = mutableStateOf(0)

    private var busSubscriptions: List<Disposable> = emptyList()
    private var establishmentWorkingDialogShown = false
    private var isOnline: Boolean? = null

    /**
     * Listens for logout and connectivity (once, however often it is called; both are published on
     * the main thread) and checks the app version and the unread private notifications.
     */
    fun onCreate() {
        if (busSubscriptions.none { !it.isDisposed }) {
            busSubscriptions = listOf(
                RxBusGlobal.listen(RxEvent.EventLogout::class.java)
                    .subscribe { logout() },
                RxBusGlobal.listen(RxEvent.EventInternetConnection::class.java)
                    .subscribe { onConnectionChanged(it.isOnline) }
            )
            busSubscriptions.forEach { addDisposable(it) }
        }
        checkAppVersion()
        loadPrivateNotificationsCount()
    }

    /** The catalog's "not working" dialog is shown once while the main screen lives. */
    fun isEstablishmentWorkingDialogShow() = establishmentWorkingDialogShown

    fun setEstablishmentWorkingShow() {
        establishmentWorkingDialogShown = true
    }

    fun onStart() {
        loadPrivateNotificationsCount()
    }

    /** Only changes of the connection are reported, not each repeated broadcast. */
    private fun onConnectionChanged(online: Boolean) {
        val previous = isOnline
        isOnline = online
        if (previous == null && online) return
        if (previous != online) internetEvent.value = Event(online)
    }

    fun loadUserData() {
        launchSafe(::handleError) {
            userDataRemoteInteractor.getUserData().getResultSafe({ userDataLoaded.value = it }, ::onFailure)
            userDataRemoteInteractor.getCities().getResultSafe({
                cityLoaded.value = it
                RxBusBehaviour.publish(RxEvent.CitiesLoaded(it))
            }, ::onFailure)
        }
    }

    fun setupFirstAppLaunch(): Boolean = sharedPreferencesHelper.isFirstLaunch()

    fun isGuest(): Boolean = sharedPreferencesHelper.loginPrefs.isGuest

    fun setPrivateNotificationsCount(count: Int) {
        privateNotificationsCount.value = count
    }

    /**
     * The user's city becomes the current one unless one of the known cities is chosen already;
     * without a known user city the first city is taken.
     */
    fun saveUserCity(cityId: String?, cities: ArrayList<CityObject>) {
        val current = sharedPreferencesHelper.currentCity
        if (cities.any { it.id == current }) return
        (cities.firstOrNull { it.id == cityId } ?: cities.firstOrNull())?.let {
            sharedPreferencesHelper.setCurrentCity(it.id)
        }
    }

    private fun loadPrivateNotificationsCount() {
        if (isGuest() || sharedPreferencesHelper.loginPrefs.token.isEmpty()) return
        launchSafe(::handleError) {
            userDataRemoteInteractor.getPrivateNotificationsCount().getResultSafe({
                privateNotificationsChanged.value = it.count
            }, ::onFailure)
        }
    }

    private fun checkAppVersion() {
        launchSafe(::handleError) {
            userDataRemoteInteractor.getAppVersion().getResultSafe({
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                if (it.minVersion > PackageInfoCompat.getLongVersionCode(info)) openGooglePlayEvent.value = Event(Unit)
            }, {})
        }
    }

    /** Shows the progress, tells the server, clears the stored login; a failed call still signs out. */
    private fun logout() {
        logoutEvent.value = Event(true)
        launchSafe({
            sharedPreferencesHelper.loginPrefs.clear()
            logoutFailEvent.value = Event(Unit)
        }) {
            val response = userDataRemoteInteractor.logout()
            sharedPreferencesHelper.loginPrefs.clear()
            if (response.isSuccessful) logoutEvent.value = Event(false) else logoutFailEvent.value = Event(Unit)
        }
    }

    private fun onFailure(event: Event<DataSourceError>) {
        event.peekContent().takeIf { it.serverError }?.let { errorEvent.value = Event(it.errorCode) }
    }
}
