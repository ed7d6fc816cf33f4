/*
 * Loads the user's private notifications, marks one read and deletes one on the server, and
 * reports each result through LiveData. onCreate must run first, because every request reads the
 * lateinit token from the login preferences. A thrown exception becomes a DataSourceError with
 * code 0, while a failed response is passed on unchanged. A deletion waits for the last mark-read
 * job, so the server receives the two in the order they were called.
 */
package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.model.network.dtos.PrivateNotificationsObject
import club.dalvevan.happy_grill.model.repository.PrivateNotificationsRemoteInteractor
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import javax.inject.Inject
import kotlinx.coroutines.Job

/**
 * The user's private notifications: the list, one by id, marking one viewed and deleting one.
 * Both of the last two report the count of unread notifications left.
 */
class PrivateNotificationsViewModel @Inject constructor(
    private val notificationsRemoteInteractor: PrivateNotificationsRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    /**
     * Reading it before onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var token: String

    val notificationsLoadedEvent = MutableLiveData<ArrayList<PrivateNotificationsObject>>()
    val notificationsLoadFailEvent = ResponseErrorLiveData()
    val notificationByIdLoadedEvent = MutableLiveData<Event<PrivateNotificationsObject>>()
    /**
     * The unread count the server returns after a marking or a deletion.
     */
    val notificationsViewedEvent = MutableLiveData<Int>()
    val notificationUpdateFailEvent = ResponseErrorLiveData()

    /** The last marking as viewed; a deletion waits for it, so the server sees them in order. */
    private var viewing: Job? = null

    fun onCreate() {
        token = loginSharedPrefHelper.token
    }

    fun loadNotifications() {
        // Both loads report to notificationsLoadFailEvent, so its observer can't tell whether the
        // list request or the by-id request failed.
        launchSafe({ notificationsLoadFailEvent.value = Event(DataSourceError(0, false, it)) }) {
            notificationsRemoteInteractor.getNotifications(token)
                .getResultSafe({ notificationsLoadedEvent.value = it }, { notificationsLoadFailEvent.value = it })
        }
    }

    fun loadPrivateNotificationById(id: String) {
        launchSafe({ notificationsLoadFailEvent.value = Event(DataSourceError(0, false, it)) }) {
            notificationsRemoteInteractor.getNotification(token, id)
                .getResultSafe({ notificationByIdLoadedEvent.value = Event(it) }, { notificationsLoadFailEvent.value = it })
        }
    }

    /** Marks [notification] viewed on the server (unless it is already), then runs [onDone]. */
    fun notificationViewed(notification: PrivateNotificationsObject, onDone: () -> Unit) {
        // Already read: onDone runs at once, no request is made, and viewing keeps its last job.
        if (notification.isRead) return onDone()
        // Overwritten by each marking, so when two are in flight a deletion waits only for the one
        // started last.
        viewing = launchSafe({ onUpdateFailed(it) }) {
            notificationsRemoteInteractor.markRead(token, notification.id).getResultSafe({
                // Flagging the object itself makes a later call for it return early; onDone runs
                // only on success, never after a failed response.
                notification.isRead = true
                notificationsViewedEvent.value = it.count
                onDone()
            }, { notificationUpdateFailEvent.value = it })
        }
    }

    fun deleteNotification(notification: PrivateNotificationsObject) {
        val previous = viewing
        launchSafe({ onUpdateFailed(it) }) {
            // join waits for the marking to end, whether it succeeded or failed; null means no
            // marking was started.
            previous?.join()
            notificationsRemoteInteractor.delete(token, notification.id)
                .getResultSafe({ notificationsViewedEvent.value = it.count }, { notificationUpdateFailEvent.value = it })
        }
    }

    private fun onUpdateFailed(throwable: Throwable) {
        notificationUpdateFailEvent.value = Event(DataSourceError(0, false, throwable))
    }
}
