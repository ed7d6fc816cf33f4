// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.WeakHashMap

/** A line of a user's basket: a product of an establishment, its chosen options and quantity. */
data class BasketLine(
    var id: Int = 0,
    var quantity: Int = 1,
    var restaurantId: Int = 0,
    var productId: Int = 0,
    var modificationIds: List<Int> = emptyList(),
    var isRecommended: Boolean = false
)

/** An order as the server keeps it, priced from the user's basket. */
data class Order(
    var id: Int = 0,
    var userId: String = "",
    var reference: String = "",
    var establishmentId: Int = 0,
    var orderType: String = "",
    var lines: List<BasketLine> = emptyList(),
    var sum: Double = 0.0,
    var deliveryPrice: Double = 0.0,
    var usedBonuses: Double = 0.0,
    var discount: Double = 0.0,
    var total: Double = 0.0,
    var paymentType: String = "",
    var change: Int = 0,
    var onTime: String? = null, // yyyy-MM-dd HH:mm:ss, null: as soon as possible
    var status: String = "", // accepted; for online payment: awaiting payment, then paid or failed
    var createdAt: String = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date())
)

/**
 * Delivery data (seed-delivery.json): the products, the establishments' categories of them (a
 * product is sold where a category lists it, unless "available" is false), labels, allergens,
 * and per user the favourites and the basket.
 */
class DeliveryState(state: State) {
    val products: List<JsonObject> = state.products.map { it.asJsonObject }
    val categories: List<JsonObject> = state.categories.map { it.asJsonObject }
    val favorites = mutableMapOf<String, MutableSet<Int>>()
    val baskets = mutableMapOf<String, MutableList<BasketLine>>()
    val orders = mutableListOf<Order>()
    private var lastId = 0

    fun newId() = ++lastId
    fun product(id: Int) = products.firstOrNull { it.get("id").asInt == id }
    fun basket(user: User) = baskets.getOrPut(user.id) { mutableListOf() }

    /** The products sold by [establishmentId], as the app sees them. */
    fun productsOf(establishmentId: Int): List<JsonObject> = categories.filter { it.get("establishmentId").asInt == establishmentId }
        .flatMap { category -> category.getAsJsonArray("productIds").map { it.asInt } }.distinct()
        .mapNotNull { product(it) }.filter { it.get("available")?.asBoolean != false }.map { forApp(it) }

    fun forApp(product: JsonObject): JsonObject = product.deepCopy().apply { remove("available") }

    fun options(product: JsonObject): List<JsonObject> = product.getAsJsonArray("modifications")?.map { it.asJsonObject }.orEmpty()

    /** A line as the app reads it (BasketItem), with a warning when the product is no longer sold there. */
    fun lineJson(line: BasketLine): JsonObject = (Json.gson.toJsonTree(line) as JsonObject).apply {
        remove("productId")
        add("product", product(line.productId)?.let { forApp(it) })
        val sold = productsOf(line.restaurantId).any { it.get("id").asInt == line.productId }
        addProperty("warning", if (sold) null else "No longer available")
    }

    /** The line's price: the product with its chosen options, times the quantity. */
    fun price(line: BasketLine): Double {
        val product = product(line.productId) ?: return 0.0
        val extras = options(product).flatMap { it.getAsJsonArray("modifications").map { m -> m.asJsonObject } }
            .filter { it.get("id").asInt in line.modificationIds }.sumOf { it.get("price").asDouble }
        return (product.get("price").asDouble + extras) * line.quantity
    }
}

/** Whether [lat],[lng] lies inside the outline of "lng,lat" points (ray casting). */
fun inside(outline: List<String>, lat: Double, lng: Double): Boolean {
    val points = outline.map { point -> point.split(",").map { it.trim().toDouble() } }
    return points.indices.count { i ->
        val (x1, y1) = points[i]
        val (x2, y2) = points[(i + 1) % points.size]
        (y1 > lat) != (y2 > lat) && lng < (x2 - x1) * (lat - y1) / (y2 - y1) + x1
    } % 2 == 1
}

private val deliveryStates = WeakHashMap<State, DeliveryState>()
val State.delivery: DeliveryState get() = deliveryStates.getOrPut(this) { DeliveryState(this) }

/** Catalogs, product labels and allergens, favourites and the basket. */
fun Router.deliveryRoutes(state: State) {
    // the establishments' delivery settings (zones, payment types, cutlery, bonuses) join their objects
    state.seed.getAsJsonObject("establishmentDelivery")?.entrySet()?.forEach { (id, settings) ->
        state.establishments.map { it.asJsonObject }.filter { it.get("id").asString == id }
            .forEach { establishment -> settings.asJsonObject.entrySet().forEach { (key, value) -> establishment.add(key, value) } }
    }
    get("/api/v1/establishments/{id}/catalog") {
        user()
        val id = param("id").toInt()
        val products = state.delivery.productsOf(id).associateBy { it.get("id").asInt }
        obj(
            "categories" to state.delivery.categories.filter { it.get("establishmentId").asInt == id }.map { category ->
                obj("id" to category.get("id"), "description" to category.get("description"),
                    "products" to category.getAsJsonArray("productIds").mapNotNull { products[it.asInt] })
            },
            "deliveryRules" to (state.seed.getAsJsonObject("deliveryRules")?.get(id.toString()) ?: JsonArray())
        )
    }
    get("/api/v1/establishments/{id}/products") {
        user()
        val ids = query["ids"].orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }
        state.delivery.productsOf(param("id").toInt()).filter { it.get("id").asInt in ids }
    }
    get("/api/v1/products/labels") { user(); state.seed.get("productLabels") }
    get("/api/v1/products/allergens") { user(); state.seed.get("productAllergens") }

    fun Request.favorites() = state.delivery.favorites.getOrPut(user().id) { mutableSetOf() }
    fun Request.favoritesJson() = favorites().mapNotNull { state.delivery.product(it) }.map { product ->
        // the establishments that sell it now, with its price there
        val soldAt = state.establishments.map { it.asJsonObject.get("id").asInt }
            .filter { establishment -> state.delivery.productsOf(establishment).any { it.get("id") == product.get("id") } }
        val json = state.delivery.forApp(product)
        json.add("availableEstablishments", Json.gson.toJsonTree(soldAt.map { obj("id" to it, "price" to product.get("price").asDouble) }))
        obj("product" to json)
    }
    get("/api/v1/favorites") { favoritesJson() }
    post("/api/v1/favorites/{productId}") {
        val id = param("productId").toInt()
        state.delivery.product(id) ?: fail(404, "Unknown product $id")
        favorites() += id
        favoritesJson()
    }
    delete("/api/v1/favorites/{productId}") { favorites() -= param("productId").toInt(); favoritesJson() }

    get("/api/v1/basket") { state.delivery.basket(user()).map { state.delivery.lineJson(it) } }
    post("/api/v1/basket") {
        val basket = state.delivery.basket(user())
        val item = json()
        val productId = item.getAsJsonObject("product")?.get("id")?.asInt ?: fail(422, "No product")
        val line = Json.read<BasketLine>(item).apply { this.productId = productId }
        val product = state.delivery.productsOf(line.restaurantId).firstOrNull { it.get("id").asInt == productId }
            ?: fail(422, "This product is not sold here any more")
        if (basket.any { it.restaurantId != line.restaurantId }) fail(422, "The basket holds another restaurant's products")
        if (line.quantity < 1) fail(422, "The quantity must be at least 1")
        state.delivery.options(product).filter { it.get("type").asString == "SINGLE" }.forEach { group ->
            if (group.getAsJsonArray("modifications").count { it.asJsonObject.get("id").asInt in line.modificationIds } != 1)
                fail(422, "Choose one: ${group.getAsJsonObject("description").get("title").asString}")
        }
        val same = basket.firstOrNull { it.productId == productId && it.modificationIds.toSet() == line.modificationIds.toSet() }
        if (same != null) same.quantity += line.quantity else basket += line.apply { id = state.delivery.newId() }
        state.delivery.lineJson(same ?: line)
    }
    fun Request.line() = state.delivery.basket(user()).firstOrNull { it.id == param("id").toInt() } ?: fail(404, "No such basket line")
    put("/api/v1/basket/{id}") {
        val line = line()
        val item = json()
        val quantity = item.get("quantity")?.asInt ?: line.quantity
        if (quantity < 1) fail(422, "The quantity must be at least 1")
        line.quantity = quantity
        item.getAsJsonArray("modificationIds")?.let { ids -> line.modificationIds = ids.map { it.asInt } }
        state.delivery.lineJson(line)
    }
    delete("/api/v1/basket/{id}") { val line = line(); state.delivery.basket(user()).remove(line); state.delivery.lineJson(line) }
    delete("/api/v1/basket") { state.delivery.basket(user()).clear(); obj() }
    post("/api/v1/orders") { createOrder(state) }
    get("/api/v1/orders/{id}") {
        val userId = user().id
        state.delivery.orders.firstOrNull { it.id == param("id").toInt() && it.userId == userId } ?: fail(404, "No such order")
    }
    // The payment page of an order (what a browser shows); with ?paid=true or false the payment is made or refused.
    get("/pay/{reference}") {
        val order = state.delivery.orders.firstOrNull { it.reference == param("reference") } ?: fail(404, "No such payment")
        val base = "http://${header("Host")}/"
        when (query["paid"]) {
            null -> obj("order" to order.id, "total" to order.total, "pay" to "${base}pay/${order.reference}?paid=true", "decline" to "${base}pay/${order.reference}?paid=false")
            else -> { order.status = if (query["paid"] == "true") "paid" else "failed"; redirect(paymentResultUrl(order)) }
        }
    }
    // Where a paid, refused or awaited payment leads: the result page, or the payment page.
    get("/api/v1/delivery/orders/status/redirect") {
        val order = state.delivery.orders.firstOrNull { it.reference == query["orderReference"] } ?: fail(404, "No such payment")
        redirect(paymentResultUrl(order))
    }
    get("/api/v1/basket/check") {
        val id = query["establishmentId"]?.toIntOrNull() ?: fail(422, "No establishment")
        val sold = state.delivery.productsOf(id).map { it.get("id").asInt }
        obj("isSame" to state.delivery.basket(user()).all { it.productId in sold })
    }
    put("/api/v1/basket/establishment/{id}") {
        val id = param("id").toInt()
        if (state.establishments.none { it.asJsonObject.get("id").asInt == id }) fail(404, "Unknown establishment $id")
        state.delivery.basket(user()).onEach { it.restaurantId = id }.map { state.delivery.lineJson(it) }
    }
}

private fun Request.redirect(url: String): Reply {
    exchange.responseHeaders.set("Location", url)
    return Reply(302, obj("location" to url))
}

private fun Request.paymentResultUrl(order: Order): String = "http://${header("Host")}/" + when (order.status) {
    "paid" -> "payment/success?order=${order.reference}"
    "failed" -> "payment/failure?order=${order.reference}"
    else -> "pay/${order.reference}"
}

/** Prices the order from the user's basket (delivery by zone, discount, bonuses), stores it and empties the basket. */
private fun Request.createOrder(state: State): Any {
    val user = user()
    val body = json()
    val basket = state.delivery.basket(user)
    val ids = body.getAsJsonArray("products")?.map { it.asInt }.orEmpty()
    val lines = basket.filter { it.id in ids }
    if (lines.isEmpty() || lines.size != ids.size) fail(422, "The basket is empty")
    val establishmentId = body.get("establisgmentId").asInt
    val establishment = state.establishments.map { it.asJsonObject }.firstOrNull { it.get("id").asInt == establishmentId } ?: fail(404, "Unknown establishment")
    if (lines.any { it.restaurantId != establishmentId || state.delivery.lineJson(it).get("warning")?.isJsonNull == false })
        fail(422, "Some products are no longer available here")
    val paymentType = establishment.getAsJsonArray("paymentTypes")?.map { it.asJsonObject }
        ?.firstOrNull { it.get("id").asInt == body.get("paymentType").asInt } ?: fail(422, "This payment method is not accepted here")
    val sum = lines.sumOf { state.delivery.price(it) }
    val orderType = body.get("orderType").asString
    var deliveryPrice = 0.0
    if (orderType == "delivery") {
        val (lat, lng) = body.get("coords").asString.split(",").map { it.toDoubleOrNull() ?: fail(422, "No delivery address") }
        val zone = establishment.getAsJsonArray("deliveryZones")?.map { it.asJsonObject }
            ?.firstOrNull { zone -> inside(zone.getAsJsonArray("outer").map { it.asString }, lat, lng) }
            ?: fail(422, "The address is outside the delivery zones")
        val freeFrom = zone.get("freeFrom")?.takeUnless { it.isJsonNull }?.asDouble
        deliveryPrice = if (freeFrom != null && sum >= freeFrom) 0.0 else zone.get("price").asDouble
    }
    val discount = sum * (user.level?.discount?.removeSuffix("%")?.toDoubleOrNull() ?: 0.0) / 100
    val usedBonuses = body.get("usedBonuses").asDouble
    val maxBonuses = sum.toInt() * (establishment.get("maxBonusPercent")?.asInt ?: 0) / 100
    if (usedBonuses > user.bonus || usedBonuses > maxBonuses) fail(422, "Too many bonuses")
    val total = sum + deliveryPrice - usedBonuses - discount
    val change = body.get("userChange").asInt
    val method = paymentType.get("paymentType").asString
    if (method == "CASH" && change != 0 && change < total) fail(422, "The change is less than the order")
    val online = method == "ONLINE"
    val order = Order(state.delivery.newId(), user.id, state.newToken(), establishmentId, orderType, lines.map { it.copy() }, sum,
        deliveryPrice, usedBonuses, discount, total, method, change, body.get("userOnTime")?.takeUnless { it.isJsonNull }?.asString, if (online) "awaiting payment" else "accepted")
    state.delivery.orders += order
    if (orderType == "delivery") state.saveOrderAddress(user, body, establishment)
    user.bonus -= usedBonuses
    basket.clear()
    if (!online) return obj("id" to order.id, "reference" to order.reference)
    val payment = "http://${header("Host")}/pay/${order.reference}"
    return obj("id" to order.id, "reference" to order.reference, "redirectUrl" to payment, "payment" to obj(
        "paymentRef" to payment,
        "successUrl" to "http://${header("Host")}/payment/success?order=${order.reference}",
        "failureUrl" to "http://${header("Host")}/payment/failure?order=${order.reference}"
    ))
}
