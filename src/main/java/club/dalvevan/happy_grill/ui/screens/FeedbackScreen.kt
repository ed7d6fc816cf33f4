/*
 * Renders a feedback form whose every field reads from and writes straight into a
 * FeedbackViewModel, so the view holds no state of its own. A fixed toolbar sits above a scrolling
 * column with the questions, a five-star rating, the establishment list, a comment field, the
 * attached photos and the send button. Going back and picking a photo are left to the caller
 * through onBack and onAttachClick, and sending is the view model's sendFeedback. The view itself
 * only shows the error text when answersMissing is true.
 */
package club.dalvevan.happy_grill.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.ui.components.ratingbar.RatingStarView
import club.dalvevan.happy_grill.viewmodel.user.FeedbackViewModel

/** Photos the form takes at most. */
private const val MAX_PHOTOS = 3

/**
 * The feedback form: one answer per question (required ones marked *), 1 to 5 stars, the
 * establishment, a comment and photos ([onAttachClick] adds one while fewer than three).
 */
@Composable
fun FeedbackScreen(viewModel: FeedbackViewModel, onBack: () -> Unit, onAttachClick: () -> Unit) {
    // One margin dimension is read once and reused for the toolbar icon, the side padding and the
    // vertical gaps.
    val padding = dimensionResource(R.dimen.default_margin_padding)
    Column(Modifier.fillMaxSize().background(colorResource(R.color.background))) {
        Row(Modifier.fillMaxWidth().height(dimensionResource(R.dimen.toolbar_height)), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painterResource(R.drawable.ic_arrow_left), stringResource(R.string.back),
                Modifier.clickable(onClick = onBack).padding(padding)
            )
            Text(stringResource(R.string.profile_feedback), color = colorResource(R.color.text), fontSize = 18.sp)
        }
        // verticalScroll comes before padding, so the padding lies inside the scrolled content.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = padding)) {
            viewModel.questions.forEach { question ->
                Title(question.title + if (question.required) " *" else "")
                Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.default_padding))) {
                    question.answers.forEach { answer ->
                        val chosen = viewModel.answers[question.id] == answer
                        // An answer counts as chosen when the map entry for the question's id
                        // equals its text. Tapping writes that text in and replaces any earlier
                        // answer. Tapping the chosen one again writes the same value, so an answer
                        // cannot be cleared here.
                        Text(
                            answer,
                            color = colorResource(if (chosen) R.color.accentContent else R.color.text),
                            modifier = Modifier.background(colorResource(if (chosen) R.color.accent else R.color.background))
                                .selectable(chosen) { viewModel.answers[question.id] = answer }
                                .padding(dimensionResource(R.dimen.default_padding))
                        )
                    }
                }
            }
            // The asterisk is appended in code, the same mark the required questions get.
            Title(stringResource(R.string.feedback_rating) + " *")
            Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.default_padding))) {
                (1..5).forEach { star ->
                    val description = stringResource(R.string.feedback_rating_star, star)
                    // Stars from 1 up to the rating are active: with a rating of 3, stars 1 to 3
                    // light and 4 and 5 do not. Tapping a star sets the rating to its number.
                    RatingStarView(
                        Modifier.size(36.dp).clickable { viewModel.rating = star }.semantics { contentDescription = description },
                        isActive = star <= viewModel.rating
                    )
                }
            }
            Title(stringResource(R.string.feedback_establishment) + " *")
            viewModel.restaurants.forEach { establishment ->
                val chosen = viewModel.restaurant?.id == establishment.id
                // The selection is compared by id, so a restaurant object rebuilt with the same id
                // still shows as chosen. The whole row takes the tap.
                Row(
                    Modifier.fillMaxWidth().selectable(chosen) { viewModel.restaurant = establishment },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // onClick is null, so the radio button only shows the state and the row's
                    // selectable handles the tap.
                    RadioButton(selected = chosen, onClick = null)
                    Text(establishment.description.title, color = colorResource(R.color.text))
                }
            }
            Spacer(Modifier.height(padding))
            TextField(
                value = viewModel.comment,
                onValueChange = { viewModel.comment = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.feedback_push_hint)) }
            )
            Row(Modifier.padding(vertical = padding), horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.default_padding))) {
                // Each attached bitmap is shown as a 64 dp cropped square.
                viewModel.images.forEach { Image(it.asImageBitmap(), null, Modifier.size(64.dp), contentScale = ContentScale.Crop) }
            }
            // With MAX_PHOTOS at 3, the attach button shows for 0, 1 or 2 photos and disappears at
            // the third.
            if (viewModel.images.size < MAX_PHOTOS) {
                TextButton(onClick = onAttachClick) { Text(stringResource(R.string.feedback_attach_photo)) }
            }
            if (viewModel.answersMissing) {
                Text(stringResource(R.string.feedback_required), color = colorResource(R.color.colorError))
            }
            // Sending is the view model's job; this button does not check answersMissing itself.
            Button(onClick = viewModel::sendFeedback, modifier = Modifier.fillMaxWidth().padding(vertical = padding)) {
                Text(stringResource(R.string.feedback_push_send))
            }
        }
    }
}

/**
 * Section heading for each question and for the rating and establishment sections, with a larger
 * gap above than below.
 */
@Composable
private fun Title(text: String) {
    Text(
        text, color = colorResource(R.color.text), fontSize = 16.sp,
        modifier = Modifier.padding(top = dimensionResource(R.dimen.default_margin_padding), bottom = dimensionResource(R.dimen.default_padding))
    )
}
