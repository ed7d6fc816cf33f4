/*
 * Lays out a full screen as a column: a 56 dp top bar with the up arrow and the title, then a box
 * filling the rest with either the content or a centred progress spinner. Which of the two shows
 * depends only on the caller's contentVisible flag.
 */
package club.dalvevan.happy_grill.ui.components

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R

/** A screen with a top bar (up button and [title]); a loader stands in for [content] until [contentVisible]. */
@Composable
fun ScreenView(
    @ColorRes backgroundColor: Int,
    title: String,
    contentVisible: Boolean,
    onUpButton: () -> Unit,
    content: @Composable () -> Unit
) {
    Column(Modifier.fillMaxSize().background(colorResource(backgroundColor))) {
        Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
            // The button holds only an icon, so the back string on the arrow serves as its spoken
            // description.
            IconButton(onClick = onUpButton) {
                Icon(painterResource(R.drawable.ic_arrow_left), stringResource(R.string.back), tint = colorResource(R.color.text))
            }
            Text(title, color = colorResource(R.color.text), fontSize = 20.sp, fontWeight = FontWeight(500))
        }
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The content is centred in the remaining space, so content that needs the whole area
            // must fill it itself. While hidden, the content is not composed at all and loses its
            // remembered state.
            if (contentVisible) content() else CircularProgressIndicator(color = colorResource(R.color.accent))
        }
    }
}
