/*
 * Draws one rating star as an image inside a box, choosing the active or inactive drawable from a
 * single flag, and provides two previews, one for each state.
 */
package club.dalvevan.happy_grill.ui.components.ratingbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import club.dalvevan.happy_grill.R

@Composable
fun RatingStarView(
    modifier: Modifier = Modifier,
    isActive: Boolean = false
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Only the drawable changes with isActive, while the box, its modifier and its top-start
        // alignment stay the same, so toggling a star does not move it.
        if(isActive) Image(painter = painterResource(id = R.drawable.ic_rating_active), contentDescription = null)
        else Image(painter = painterResource(id = R.drawable.ic_rating_inactive), contentDescription = null)
    }
}

@Composable
@Preview
fun ActiveRatingStarPreview() {
    RatingStarView(isActive = true)
}
@Composable
@Preview
fun NotActiveRatingStarPreview() {
    RatingStarView(isActive = false)
}
