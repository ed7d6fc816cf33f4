/*
 * Supplies a notification-details screen with the stored login token, and passes notification load
 * failures on to the inherited handleError.
 */
package club.dalvevan.happy_grill.viewmodel

import club.dalvevan.happy_grill.model.repository.PrivateNotificationsRemoteInteractor
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel

import javax.inject.Inject

class PrivateNotificationDetailsViewModel @Inject constructor(
    private val notificationsRemoteInteractor: PrivateNotificationsRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    /**
     * Set only by onCreate, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var token: String

    fun handleNotificationsLoadError(throwable: Throwable) {
        handleError(throwable)
    }

    fun onCreate() {
        token = loginSharedPrefHelper.token
    }
}
