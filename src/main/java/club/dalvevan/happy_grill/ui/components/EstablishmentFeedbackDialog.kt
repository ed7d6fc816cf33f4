/*
 * Draws the establishment feedback form as an overlay on the current screen: a dimmed backdrop and
 * a rounded panel with a title, five stars, a comment field and two buttons. Rating and comment
 * live with the caller. The dialog only displays them and reports edits through setRating and
 * setComment, so it redraws when the caller passes new values. It closes only when the caller sets
 * visible to false, for example from cancel or after sendFeedback.
 */
package club.dalvevan.happy_grill.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.ui.components.ratingbar.RatingStarView

/**
 * Feedback about an establishment, over the screen while [visible]: a rating of 1 to 5 stars (a
 * tap on a star gives that many), a comment, Send (enabled as [onSendRequirementsMatch] says) and
 * Cancel (as a tap beside the dialog).
 */
@Composable
fun EstablishmentFeedbackDialog(
    visible: Boolean,
    rating: Int,
    setRating: (Int) -> Unit,
    comment: String,
    setComment: (String) -> Unit,
    onSendRequirementsMatch: Boolean,
    sendFeedback: () -> Unit,
    cancel: () -> Unit
) {
    // Nothing is composed while hidden; the rating and comment survive between showings only
    // because the caller holds them.
    if (!visible) return
    // A tap anywhere on the dimmed backdrop calls cancel, just like the Cancel button.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickable(onClick = cancel),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.large_padding))
                .background(colorResource(R.color.colorPrimary), RoundedCornerShape(dimensionResource(R.dimen.dialog_corner_radius)))
                .pointerInput(Unit) { detectTapGestures { } }
                .padding(dimensionResource(R.dimen.default_margin_padding)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.feedback_establishment_title),
                color = colorResource(R.color.text), fontSize = 18.sp, textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_padding)))
            Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.default_padding))) {
                (1..5).forEach { star ->
                    val description = stringResource(R.string.feedback_rating_star, star)
                    RatingStarView(
                        modifier = Modifier.size(36.dp).clickable { setRating(star) }.semantics { contentDescription = description },
                        isActive = star <= rating
                    )
                }
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_padding)))
            TextField(
                value = comment,
                onValueChange = setComment,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.feedback_push_hint)) }
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_padding)))
            // Send stays disabled until the caller reports that its requirements are met; the
            // check itself belongs to the caller.
            Button(onClick = sendFeedback, enabled = onSendRequirementsMatch, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.feedback_push_send))
            }
            TextButton(onClick = cancel) {
                Text(stringResource(R.string.cancel), color = colorResource(R.color.text))
            }
        }
    }
}
