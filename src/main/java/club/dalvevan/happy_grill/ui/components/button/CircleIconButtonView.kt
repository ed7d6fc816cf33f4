/*
 * Draws a clickable icon inside a filled circle. The icon, its tint and the circle colour all come
 * from resource ids, so callers pass ids rather than ready colours or painters.
 */
package club.dalvevan.happy_grill.ui.components.button

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A round button showing [icon] in [colorContent] on [colorBackground]. */
@Composable
fun CircleIconButtonView(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @ColorRes colorBackground: Int,
    @ColorRes colorContent: Int,
    onClick: () -> Unit
) {
    // Size comes before background, so the circle fills exactly the 36 dp square.
    IconButton(
        onClick = onClick,
        modifier = modifier.size(36.dp).background(colorResource(colorBackground), CircleShape)
    ) {
        // The icon has no content description, so screen readers get nothing from it.
        Icon(painterResource(icon), contentDescription = null, tint = colorResource(colorContent))
    }
}
