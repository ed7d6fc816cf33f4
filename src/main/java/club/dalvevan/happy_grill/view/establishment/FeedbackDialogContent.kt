/*
 * Composable that draws the feedback dialog from the fragment's view model. It reads the rating
 * and comment as Compose state, so the dialog recomposes when they change. It routes edits, send
 * and cancel back to view-model methods.
 */
package club.dalvevan.happy_grill.view.establishment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import club.dalvevan.happy_grill.ui.components.EstablishmentFeedbackDialog

internal class FeedbackDialogContent(private val fragment: EstablishmentDetailsFragment) {
    @Composable
    operator fun invoke() {
        val vm = fragment.restaurantDetailsViewModel
        // collectAsState subscribes while this composable is in composition; .value below is the
        // latest emitted value.
        val rating = vm.feedbackRating.collectAsState()
        val comment = vm.feedbackComment.collectAsState()
        EstablishmentFeedbackDialog(
            visible = vm.feedbackDialogVisible,
            rating = rating.value,
            setRating = vm::setFeedbackRating,
            comment = comment.value,
            setComment = vm::setFeedbackComment,
            onSendRequirementsMatch = vm.feedbackSendButtonEnabled,
            sendFeedback = vm::onFeedbackSendClicked,
            cancel = vm::hideFeedbackDialog
        )
    }
}
