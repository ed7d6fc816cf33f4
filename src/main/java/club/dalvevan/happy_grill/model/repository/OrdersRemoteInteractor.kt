/*
 * Wraps the orders API for the signed-in user. Each call reads the current token from
 * LoginSharedPrefHelper when it runs and passes the request through remoteCall. rateOrder wraps
 * the rating and comment in an OrderReview body.
 */
package club.dalvevan.happy_grill.model.repository

import club.dalvevan.happy_grill.model.network.dtos.OrderReview
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.network.api.OrdersApi
import club.dalvevan.happy_grill.network.interactors.remoteCall
import javax.inject.Inject

/** The signed-in user's orders. */
class OrdersRemoteInteractor @Inject constructor(
    private val api: OrdersApi,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) {
    suspend fun getOrders() = remoteCall { api.getOrders(loginSharedPrefHelper.token) }

    suspend fun getActiveOrders() = remoteCall { api.getActiveOrders(loginSharedPrefHelper.token) }

    suspend fun rateOrder(id: String, rating: Int, comment: String) =
        remoteCall { api.rateOrder(loginSharedPrefHelper.token, id, OrderReview(rating, comment)) }
}
