/*
 * Callback for option taps; the empty default lets implementers leave it out.
 */
package club.dalvevan.happy_grill.delivery.view.card

import club.dalvevan.happy_grill.models.Modification

interface OnIngredientCheckListener {
    fun onCheckChanged(modification: Modification, checked: Boolean) {}
}
