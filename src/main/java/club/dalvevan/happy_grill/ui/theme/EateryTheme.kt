/*
 * Maps the app's colour resources onto a light Material palette: accent for primary and secondary,
 * a single background colour for background and surface, and the text colour for content drawn on
 * either.
 */
package club.dalvevan.happy_grill.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import club.dalvevan.happy_grill.R

/** The app's colours for Compose screens. */
@Composable
fun EateryTheme(content: @Composable () -> Unit) {
    // Any palette slot not set here, such as onPrimary or error, keeps the lightColors default.
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.accent),
            secondary = colorResource(R.color.accent),
            background = colorResource(R.color.background),
            surface = colorResource(R.color.background),
            onBackground = colorResource(R.color.text),
            onSurface = colorResource(R.color.text)
        ),
        content = content
    )
}
