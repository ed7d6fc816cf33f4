package club.dalvevan.happy_grill.viewmodel

import club.dalvevan.happy_grill.models.OrderCutlery
import java.text.SimpleDateFormat
import java.util.Date

/** The outcome of checking an order before it is sent (DeliveryViewModel.onConfirmClicked). */
enum class ChangeValidationStatus { OK, NO_DELIVERY_ADDRESS, DELIVERY_NOT_WORKING, OUT_OF_RADIUS, NO_PRODUCTS, LESS, TOO_MUCH }

/** What the user entered at checkout; [changeFor] is the cash sum to give change from ("" or 0: none). */
class UserOrderInput(
    val call: Boolean,
    changeFor: String,
    val comment: String,
    time: Date?,
    val productIDs: List<Int>,
    cutleries: List<OrderCutlery>,
    val entrance: String,
    val floor: String,
    val apartment: String
) {
    val change: Int = changeFor.toIntOrNull() ?: 0
    /** Null: as soon as possible. */
    val onTime: Date? = time
    val cutleriesIDs: List<Int> = cutleries.map { it.id }

    fun getTime(format: SimpleDateFormat): String? = onTime?.let(format::format)
}

/** This date without its seconds (changed in place). */
fun Date.removeSeconds(): Date = apply { time = time / 60000 * 60000 }

fun Date.afterOrEquals(other: Date?): Boolean = other != null && !before(other)
