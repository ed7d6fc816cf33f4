// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import com.google.gson.JsonObject
import java.util.WeakHashMap

/** A rating of a delivered order, sent from the rating screen that the delivery_review push opens. */
data class OrderReview(var orderId: Int = 0, var userId: String = "", var rating: Int = 0, var comment: String = "")

private val reviews = WeakHashMap<State, MutableList<OrderReview>>()
/** The ratings of delivered orders sent so far. */
val State.orderReviews: MutableList<OrderReview> get() = reviews.getOrPut(this) { mutableListOf() }

/**
 * An order as the app's history reads it (model.network.dtos.Order): the order with its
 * establishment, its products at their price with the options chosen, and the establishment's phones.
 */
fun orderJson(state: State, order: Order): JsonObject = (Json.gson.toJsonTree(order) as JsonObject).apply {
    remove("userId")
    val establishment = state.establishments.map { it.asJsonObject }.firstOrNull { it.get("id").asInt == order.establishmentId }
    val description = establishment?.getAsJsonObject("description")
    add("establishment", Json.gson.toJsonTree(obj("id" to order.establishmentId, "description" to obj(
        "title" to description?.get("title")?.asString.orEmpty(),
        "subtitle" to description?.get("description")?.asString.orEmpty(),
        "address" to description?.get("address")?.asString.orEmpty()))))
    add("telephones", establishment?.get("telephones"))
    add("products", Json.gson.toJsonTree(order.lines.mapNotNull { line ->
        val product = state.delivery.product(line.productId) ?: return@mapNotNull null
        val chosen = state.delivery.options(product).map { category -> category.deepCopy().apply {
            add("modifications", Json.gson.toJsonTree(getAsJsonArray("modifications").map { it.asJsonObject }.filter { it.get("id").asInt in line.modificationIds }))
        } }.filter { it.getAsJsonArray("modifications").size() > 0 }
        obj("id" to product.get("id").asInt, "price" to state.delivery.price(line),
            "description" to product.get("description"), "category_modifications" to chosen)
    }))
}

/** The user's order history and the rating of a delivered order. */
fun Router.orderRoutes(state: State) {
    get("/api/v1/orders") {
        val userId = user().id
        state.delivery.orders.filter { it.userId == userId }.reversed().map { orderJson(state, it) }
    }
    post("/api/v1/orders/{id}/review") {
        val userId = user().id
        val order = state.delivery.orders.firstOrNull { it.id == param("id").toIntOrNull() && it.userId == userId } ?: fail(404, "No such order")
        val review = body<OrderReview>()
        if (review.rating !in 1..5) fail(422, "The rating must be from 1 to 5")
        state.orderReviews += review.copy(orderId = order.id, userId = userId)
        obj()
    }
}
