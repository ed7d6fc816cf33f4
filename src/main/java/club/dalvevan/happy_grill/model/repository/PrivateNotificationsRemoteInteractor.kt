/*
 * Passes notification requests to NotificationsApi through remoteCall. Unlike the orders
 * interactor, it takes the token from its callers, so each caller must read it itself, for
 * instance from LoginSharedPrefHelper.
 */
package club.dalvevan.happy_grill.model.repository

import club.dalvevan.happy_grill.network.api.NotificationsApi
import club.dalvevan.happy_grill.network.interactors.remoteCall
import javax.inject.Inject

class PrivateNotificationsRemoteInteractor @Inject constructor(private val api: NotificationsApi) {

    suspend fun getNotifications(token: String) = remoteCall { api.getNotifications(token) }

    suspend fun getNotification(token: String, id: String) = remoteCall { api.getNotification(token, id) }

    suspend fun markRead(token: String, id: String) = remoteCall { api.markRead(token, id) }

    suspend fun delete(token: String, id: String) = remoteCall { api.delete(token, id) }
}
