/*
 * Retrofit interface for the user's orders. It answers the full history as Order items and the
 * active orders as OrderDelivery, the type DeliveryApi.getOrder also answers. It also posts a
 * review for one order.
 */
package club.dalvevan.happy_grill.network.api

import club.dalvevan.happy_grill.model.network.dtos.Order
import club.dalvevan.happy_grill.model.network.dtos.OrderReview
import club.dalvevan.happy_grill.models.OrderDelivery
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The user's order history and the rating of a delivered order (stubs/server/README.md). */
interface OrdersApi {
    @GET("api/v1/orders")
    suspend fun getOrders(@Header("Authorization") token: String): Response<ArrayList<Order>>

    @GET("api/v1/orders/active")
    suspend fun getActiveOrders(@Header("Authorization") token: String): Response<ArrayList<OrderDelivery>>

    /**
     * The order id goes in the path as a String, while DeliveryApi addresses orders by Int.
     */
    @POST("api/v1/orders/{id}/review")
    suspend fun rateOrder(@Header("Authorization") token: String, @Path("id") id: String, @Body review: OrderReview): Response<Unit>
}
