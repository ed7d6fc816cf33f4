/*
 * Receives SMS Retriever broadcasts and, on a SUCCESS status, posts the consent intent from the
 * extras to the default EventBus wrapped in an SMSRetrieveEvent.
 */
package club.dalvevan.happy_grill.view.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import club.dalvevan.happy_grill.usecases.RxEvent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.greenrobot.eventbus.EventBus

class SMSReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

            // Every status other than SUCCESS, such as a timeout, is ignored.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // A subscriber launches this consent intent so the user can approve reading
                    // the message.
                    val messageIntent = extras!!.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    EventBus.getDefault().post(messageIntent?.let { RxEvent.SMSRetrieveEvent(it) })
                }
            }
        }
    }
}
