/*
 * Turns each connectivity broadcast into an RxEvent.EventInternetConnection on the global Rx bus,
 * carrying whether isOnline reports the device as online.
 */
package club.dalvevan.happy_grill.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.happy_grill.usecases.library.repository.network.isOnline

/** Publishes the connection state on every connectivity broadcast. */
class InternetBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The state is read afresh through isOnline each time, not taken from the intent's extras.
        RxBusGlobal.publish(RxEvent.EventInternetConnection(isOnline(context)))
    }
}
