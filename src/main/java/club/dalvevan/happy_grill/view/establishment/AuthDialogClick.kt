/*
 * Click callback that asks the details fragment to show its auth dialog.
 */
package club.dalvevan.happy_grill.view.establishment

internal class AuthDialogClick(private val fragment: EstablishmentDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment.showAuthDialog()
    }
}
