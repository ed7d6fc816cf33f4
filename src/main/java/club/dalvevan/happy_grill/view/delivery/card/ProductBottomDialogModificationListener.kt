/*
 * Implements OnIngredientCheckListener with a handler that takes no action when a modification's
 * checked state changes.
 */
package club.dalvevan.happy_grill.view.delivery.card

import club.dalvevan.happy_grill.delivery.view.card.OnIngredientCheckListener
import club.dalvevan.happy_grill.models.Modification

class ProductBottomDialogModificationListener :
    OnIngredientCheckListener {
    override fun onCheckChanged(modification: Modification, checked: Boolean) {
    }
}
