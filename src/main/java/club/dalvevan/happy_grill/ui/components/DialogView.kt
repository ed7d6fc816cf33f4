/*
 * Draws the dialog in plain Compose layout rather than a separate window: a dimmed full-size box
 * with a centred card that holds the title, the description and the buttons. The caller owns the
 * show flag and has to clear it from the callbacks to close the dialog.
 */
package club.dalvevan.happy_grill.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R

/**
 * A dialog drawn over the screen while [show] holds: title, description, the positive button and
 * optionally a cancel button.
 */
@Composable
fun DialogView(
    show: Boolean,
    title: String,
    description: String,
    descriptionAlign: TextAlign,
    @StringRes positiveButtonTitle: Int,
    positiveButtonColor: Color,
    positiveButtonTextColor: Color,
    onPositiveButtonClicked: () -> Unit,
    negativeButtonExists: Boolean,
    onNegativeButtonClicked: () -> Unit,
) {
    // Returning early composes nothing, so the dialog appears and disappears without animation.
    if (!show) return
    // Black at 40% opacity dims what lies behind. The box fills its parent, so it covers only the
    // area where it is composed.
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)), contentAlignment = Alignment.Center) {
        Card(Modifier.padding(24.dp)) {
            Column(Modifier.padding(20.dp)) {
                Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
                Text(description, textAlign = descriptionAlign, modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp))
                // The buttons sit at the right end: cancel first when present, then the positive
                // button.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    if (negativeButtonExists) {
                        // The cancel label is always the app's cancel string; only whether the
                        // button appears can be set.
                        TextButton(onClick = onNegativeButtonClicked) { Text(stringResource(R.string.cancel)) }
                    }
                    Button(
                        onClick = onPositiveButtonClicked,
                        colors = ButtonDefaults.buttonColors(backgroundColor = positiveButtonColor, contentColor = positiveButtonTextColor)
                    ) { Text(stringResource(positiveButtonTitle)) }
                }
            }
        }
    }
}
