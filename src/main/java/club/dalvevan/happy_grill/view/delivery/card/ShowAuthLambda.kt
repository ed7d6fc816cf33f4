/*
 * Opens the dialog's auth dialog with its templateBeautyDialogHelper.
 */
package club.dalvevan.happy_grill.view.delivery.card

class ShowAuthLambda(private val dialog: ProductBottomDialog) : () -> Unit {
    override fun invoke() {
        dialog.showAuthDialog(dialog.templateBeautyDialogHelper)
    }
}
