/*
 * Asks the product view model to add, passing a result callback, then closes the dialog.
 */
package club.dalvevan.happy_grill.view.delivery.card

class AddClickLambda(private val dialog: ProductBottomDialog) : () -> Unit {
    override fun invoke() {
        dialog.productViewModel.onAddClicked(AddResultLambda(dialog))
        dialog.dismiss()
    }
}
