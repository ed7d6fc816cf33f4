/*
 * Draws the app's standard primary button: full width, 48 dp tall, corners rounded by 12 dp, an
 * accent background with accent content colour, and a string resource as its label.
 */
package club.dalvevan.happy_grill.ui.components.button

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import club.dalvevan.happy_grill.R

/** The app's full-width accent button, labelled with [title]. */
@Composable
fun ButtonView(modifier: Modifier = Modifier, @StringRes title: Int, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.accent),
            contentColor = colorResource(R.color.accentContent)
        )
    ) {
        Text(stringResource(title))
    }
}
