/*
 * Click callback that asks the fragment's view model to show the feedback dialog.
 */
package club.dalvevan.happy_grill.view.establishment

internal class FeedbackDialogClick(private val fragment: EstablishmentDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment.restaurantDetailsViewModel.showFeedbackDialog()
    }
}
