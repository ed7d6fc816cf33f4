/*
 * Draws the card as a fixed-height rounded box with a remote background image and three lines of
 * text over it. For a guest it draws nothing at all.
 */
package club.dalvevan.happy_grill.ui.screens.general

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R
import coil.compose.rememberImagePainter

/** The user's guest card on the main screen: its number and bonus over the configured background. */
@Composable
fun BonusCardView(
    cardNumber: String,
    bonusValue: String,
    bonusTypeText: String,
    backgroundUrl: String?,
    isGuest: () -> Boolean
) {
    // isGuest is a function called on each composition; a true result returns before any layout.
    if (isGuest()) return
    Box(
        Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(180.dp)
            .clip(MaterialTheme.shapes.large)
    ) {
        // A null URL loads the placeholder itself, and the same placeholder shows while loading
        // and after a failed load. matchParentSize keeps the image from sizing the 180 dp box.
        Image(
            rememberImagePainter(data = backgroundUrl ?: App.generalIcons.placeholderId, builder = {
                placeholder(App.generalIcons.placeholderId)
                error(App.generalIcons.placeholderId)
            }),
            null,
            Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        Column(Modifier.padding(16.dp)) {
            Text(bonusValue, fontSize = 32.sp, color = colorResource(R.color.text))
            Text(bonusTypeText, fontSize = 14.sp, color = colorResource(R.color.text))
            // The number is shown as given, with 48 dp above it to push it toward the bottom of
            // the card.
            Text(cardNumber, Modifier.padding(top = 48.dp), fontSize = 18.sp, color = colorResource(R.color.text))
        }
    }
}
