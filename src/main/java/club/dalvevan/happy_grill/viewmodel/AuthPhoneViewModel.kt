/*
 * Sends the phone number so the server texts a sign-in code. The pre-token in the reply is
 * published through codeSentEvent. The code screen must pass it back with the code to
 * AuthCodeViewModel.onConfirmClicked. Failures from the server or from exceptions go to
 * codeSendFailEvent.
 */
package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.network.interactors.AuthRemoteInteractor
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import javax.inject.Inject

/**
 * The phone entry screen: asks the server to send the sign-in code by SMS.
 */
class AuthPhoneViewModel @Inject constructor(
    private val authRemoteInteractor: AuthRemoteInteractor
) : BaseViewModel() {

    /** The pre-token that names the code sent. */
    val codeSentEvent = MutableLiveData<Event<String>>()
    /**
     * Receives both server errors and wrapped exceptions from the request.
     */
    val codeSendFailEvent = ResponseErrorLiveData()

    fun onSendCodeClicked(phone: String) {
        // An exception thrown while sending is wrapped into a DataSourceError that carries the
        // throwable.
        launchSafe({ codeSendFailEvent.value = Event(DataSourceError(0, false, it)) }) {
            authRemoteInteractor.sendCode(phone).getResultSafe({
                // Each value is wrapped in an Event, so one pre-token is consumed only once even
                // if the observer attaches again.
                codeSentEvent.value = Event(it.preToken)
            }, { codeSendFailEvent.value = it })
        }
    }
}
