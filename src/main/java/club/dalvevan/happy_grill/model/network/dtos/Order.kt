package club.dalvevan.happy_grill.model.network.dtos

import club.dalvevan.happy_grill.models.OrderHistoryEstablObject
import club.dalvevan.happy_grill.models.OrderHistoryProductInfoObject

/**
 * An order of the user's history: its establishment, the products at their price with the options
 * chosen, and the sum to pay. [createdAt] is "yyyy-MM-dd HH:mm:ss".
 */
class Order(
    val id: Int = 0,
    val status: String = "",
    val orderType: String = "",
    val total: Double = 0.0,
    val createdAt: String = "",
    val establishment: OrderHistoryEstablObject? = null,
    val products: List<OrderHistoryProductInfoObject> = emptyList()
)

/** The rating of a delivered order. */
class OrderReview(val rating: Int, val comment: String)
