/*
 * Copies the dialog's chosen modifications and counter quantity onto the product view model's
 * basket item, then hands it to the delivery view model. With showDialog true the item goes
 * through the add path; otherwise it is updated, or merged into another basket line holding the
 * same product and the same modification set.
 */
package club.dalvevan.happy_grill.view.delivery.card

import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event

class AddResultLambda(private val dialog: ProductBottomDialog) : (Boolean) -> Unit {
    override fun invoke(showDialog: Boolean) {

            val tempMod = mutableListOf<Int>()
            dialog.modificationsAdapters.forEach {
                tempMod.addAll(it.modificationIds)
            }
            // Drops duplicate ids gathered across adapters, e.g. [1, 2] and [2, 3] give [1, 2, 3];
            // toSet keeps first-seen order.
            val finMod = ArrayList(tempMod.toSet())
            dialog.productViewModel.basketItem.modificationIds = finMod
            dialog.productViewModel.basketItem.quantity = dialog.incrDecrView.currentNumber
            if (showDialog) {
                // Posts the dialog's position as an itemUpdated event before the add call.
                dialog.deliveryViewModel.itemUpdated.value = Event(dialog.position)
                dialog.deliveryViewModel.onAddProductClicked(dialog.productViewModel.basketItem)
            } else {
                // Clears any warning on the edited item before it is updated or merged.
                dialog.productViewModel.basketItem.warning = null
                // Matches an equal product with an equal modification set, checked with
                // containsAll both ways so order does not matter, excluding this item itself by
                // id.
                val sameBasketItem : BasketItem? = dialog.deliveryViewModel.basketChanged.value?.find {
                        it.product == dialog.productViewModel.basketItem.product &&
                            it.modificationIds.containsAll(dialog.productViewModel.basketItem.modificationIds) &&
                            dialog.productViewModel.basketItem.modificationIds.containsAll(it.modificationIds) &&
                            it.id != dialog.productViewModel.basketItem.id
                }
                // Merges duplicates: this line is deleted and its quantity added to the match,
                // e.g. 2 + 3 gives 5. The deleted row leaves the list when the basket has changed.
                if (sameBasketItem != null) {
                    dialog.deliveryViewModel.basketChanged.value?.let {
                        // The index is read from the current basket before the delete, so it
                        // points at the match's present row.
                        dialog.deliveryViewModel.itemUpdated.value = Event(it.indexOf(sameBasketItem))
                    }
                    dialog.deliveryViewModel.onDeleteClicked(dialog.productViewModel.basketItem)
                    sameBasketItem.quantity = sameBasketItem.quantity + dialog.productViewModel.basketItem.quantity
                    dialog.deliveryViewModel.onUpdateClicked(sameBasketItem)
                } else {
                    dialog.deliveryViewModel.itemUpdated.value = Event(dialog.position)
                    dialog.deliveryViewModel.onUpdateClicked(dialog.productViewModel.basketItem)
                }
            }

    }
}
