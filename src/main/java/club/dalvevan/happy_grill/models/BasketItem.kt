package club.dalvevan.happy_grill.models

import java.util.UUID

/**
 * A line of the user's basket as the server keeps it ([id] is null until it is stored there): a
 * product of an establishment with its chosen options, and a [warning] when the server can no
 * longer sell it. [clientId] tells the lines apart on the device.
 */
data class BasketItem(
    val id: Int? = null,
    var quantity: Int = 1,
    val restaurantId: Int = 0,
    val product: ProductData = ProductData(),
    var modificationIds: ArrayList<Int> = ArrayList(),
    val isRecommended: Boolean = false,
    var warning: String? = null,
    val clientId: String = UUID.randomUUID().toString()
) : JsonParcelable() {

    /** The price of the line: the product with its chosen options, times the quantity. */
    fun getFullPrice(): Double =
        (product.price + product.modifications.flatMap { it.modifications }.filter { it.id in modificationIds }.sumOf { it.price }) * quantity

    companion object {
        @JvmField
        val CREATOR = jsonCreator<BasketItem>()
    }
}

/** Whether an establishment sells all that the basket holds. */
class BasketCheck(val isSame: Boolean = false)
