package club.dalvevan.happy_grill.ui.components.button

import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import club.dalvevan.happy_grill.R

/** A heart: filled in the accent colour for a favourite; a tap asks for the other state. */
@Composable
fun FavoriteButton(isFavorite: Boolean, onClick: (Boolean) -> Unit) {
    IconToggleButton(checked = isFavorite, onCheckedChange = onClick) {
        Icon(
            Icons.Filled.Favorite,
            contentDescription = stringResource(if (isFavorite) R.string.favourite_remove else R.string.favourite_add),
            tint = colorResource(if (isFavorite) R.color.accent else R.color.disabled)
        )
    }
}
