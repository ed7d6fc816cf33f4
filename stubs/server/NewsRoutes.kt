// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import com.google.gson.JsonObject

/** The news of seed-news.json that have started (start "yyyy-MM-dd" not after today), newest first. */
private fun State.currentNews(): List<JsonObject> {
    val today = java.time.LocalDate.now().toString()
    return news.map { it.asJsonObject }.filter { it.get("start").asString <= today }.sortedByDescending { it.get("start").asString }
}

/** The news of the main screen and their details; the user's active orders for its orders block. */
fun Router.newsRoutes(state: State) {
    get("/api/v1/news") { user(); state.currentNews() }
    get("/api/v1/news/{id}") {
        user()
        state.currentNews().firstOrNull { it.get("id").asString == param("id") } ?: fail(404, "No such news")
    }
    get("/api/v1/orders/active") {
        val userId = user().id
        state.delivery.orders.filter { it.userId == userId && it.status !in listOf("failed", "delivered") }.reversed().map { order ->
            obj("id" to order.id, "status" to order.status, "total" to order.total, "telephones" to
                state.establishments.map { it.asJsonObject }.firstOrNull { it.get("id").asInt == order.establishmentId }?.get("telephones"))
        }
    }
}
