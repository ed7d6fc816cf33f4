/*
 * Holds the basket's items in a singleton StateFlow. Every change builds a new list and publishes
 * it through setBasketList, so collectors of currentBasketList receive the new list.
 */
package club.dalvevan.happy_grill.view.delivery.managers

import club.dalvevan.happy_grill.models.BasketItem
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class Basket @Inject constructor() {
    private val _currentBasketList = MutableStateFlow<List<BasketItem>>(listOf())
    val currentBasketList: StateFlow<List<BasketItem>> = _currentBasketList

    fun isEmpty(): Boolean = currentBasketList.value.isEmpty()

    fun setBasketList(list: List<BasketItem>) {
        _currentBasketList.value = list
    }

    /**
     * Taken from the first item only; -1 when the basket is empty.
     */
    val establisgmentId: Int
        get() =
            if (currentBasketList.value.isNotEmpty())
                currentBasketList.value.first().restaurantId
            else
                -1

    fun addItem(basketItem: BasketItem) {
        val array = currentBasketList.value.toMutableList()
        array.add(basketItem)
        setBasketList(array)
    }

    fun updateItem(basketItem: BasketItem) {
        val array = currentBasketList.value.toMutableList()
        val list = currentBasketList.value
        // Throws NoSuchElementException when no item has the same id; indexOf then finds the first
        // item equal to that match.
        val itemToChange = currentBasketList.value.first { it.id == basketItem.id }
        array[list.indexOf(itemToChange)] = basketItem
        setBasketList(array)
    }

    fun deleteItem(basketItem: BasketItem) {
        val found = searchForItemInBasket(basketItem) ?: return
        val array = currentBasketList.value.toMutableList()
        // Removes the line found, which an edit of basketItem may no longer equal.
        array.remove(found)
        setBasketList(array)
    }

    fun clear() {
        setBasketList(listOf())
    }

    fun getSum(): Double {
        val array = currentBasketList.value
        val result: Double = array
            .map { it.getFullPrice() }.sum()
        val string = String.format("%.2f", result)
        return string.replace(",", ".").toDouble()
    }

    fun searchForItemInBasket(basketItem: BasketItem): BasketItem? =
        currentBasketList.value
            .find {
                // An item matches by the same clientId, or by the same product with the same set
                // of modification ids, where order and repeats do not count.
                basketItem.clientId == it.clientId ||
                        (basketItem.product.id == it.product.id &&
                                it.modificationIds.containsAll(basketItem.modificationIds) &&
                                basketItem.modificationIds.containsAll(it.modificationIds))
            }
}
