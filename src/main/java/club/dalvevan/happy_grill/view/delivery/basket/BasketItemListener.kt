/*
 * Callbacks the basket adapter uses to report a row click, a quantity change, and a quantity
 * dropping below one as a deletion request.
 */
package club.dalvevan.happy_grill.view.delivery.basket

import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview.IIncrDecrView

interface BasketItemListener {
    fun onBasketItemClicked(position:Int,basketItem: BasketItem)
    fun onBasketItemDelete(basketItem: BasketItem, incrDecr: IIncrDecrView)
    fun onQuantityChanged(quantity:Int,basketItem: BasketItem)
}
