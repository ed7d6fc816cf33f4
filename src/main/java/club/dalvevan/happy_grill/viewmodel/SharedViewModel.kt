/*
 * Holds LiveData shared across screens: user data, notification count and one-off events for card
 * flips and closed details. reloadUserInfo goes through the throttle(3000, viewModelScope)
 * wrapper, which calls sendUpdateBalanceEvent to send a local "update_balance_event" broadcast.
 */
package club.dalvevan.happy_grill.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.utils.throttle

import javax.inject.Inject

class SharedViewModel @Inject constructor(
    val context: Context,
) : ViewModel() {
    val loadedFromCache: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val userData = MutableLiveData<UserDataObjectResponse>()
    val onFlipCard = MutableLiveData<Event<Unit>>()

    val notificationAmount = MutableLiveData<Int>()
    val onDetailsClosed = MutableLiveData<Event<Unit>>()

    private val updateUserBalanceMethod = throttle(3000, viewModelScope) {
        sendUpdateBalanceEvent()
    }

    fun reloadUserInfo() = updateUserBalanceMethod.invoke()

    private fun sendUpdateBalanceEvent() {
        // LocalBroadcastManager delivers this only to receivers registered with it inside this
        // app's process.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("update_balance_event"))
    }
}
