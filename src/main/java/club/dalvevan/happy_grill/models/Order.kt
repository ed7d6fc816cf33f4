package club.dalvevan.happy_grill.models

/** An order as the app sends it: the basket's lines, how and when it is served, and how it is paid. */
class OrderObject(
    val products: List<Int>,
    val establisgmentId: Int,
    val orderType: DeliveryType,
    val deliveryId: Int?,
    val paymentType: Int,
    val deliveryStreet: String?,
    val deliveryHome: String?,
    val deliveryEntrance: String,
    val deliveryFloor: String,
    val deliveryApartment: String,
    val pplAmount: Int,
    val userOnTime: String?,
    val userChange: Int,
    val userPhone: Boolean,
    val userComments: String,
    val coords: String,
    val ordersub: Double,
    val usedBonuses: Double,
    val deliveryPrice: Double,
    val cutleries: List<Int>,
    val source: String,
    val returnUrl: String
)

/** A cutlery item asked for with an order. */
class OrderCutlery(val id: Int, val quantity: Int)

/** The created order; [redirectUrl] and [payment] are set when it is to be paid online. */
class OrderResponseObject(
    val id: Int = 0,
    val reference: String? = null,
    val redirectUrl: String? = null,
    val payment: OrderPayment? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<OrderResponseObject>()
    }
}

/** The payment page of an order and the addresses it returns to when paid or not. */
class OrderPayment(val paymentRef: String? = null, val successUrl: String? = null, val failureUrl: String? = null)

/** An order as the server keeps it, with the phones of its establishment. */
class OrderDelivery(val id: Int = 0, val status: String = "", val total: Double = 0.0, val telephones: List<String> = emptyList())
