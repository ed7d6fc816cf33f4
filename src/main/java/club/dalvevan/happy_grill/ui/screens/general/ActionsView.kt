/*
 * Shows the given actions as a horizontally scrolling row of accent-coloured pills inside a
 * BlockView and reports the tapped action to onItemClick. Each action's title is a string resource
 * id resolved here.
 */
package club.dalvevan.happy_grill.ui.screens.general

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.Action

/** Buttons of the quick actions the config names; nothing when it names none. */
@Composable
fun ActionsView(
    title: String?,
    topLinkTitleText: String?,
    topLinkTitleVisibility: Boolean,
    activeActions: List<Action>?,
    onItemClick: (Action) -> Unit
) {
    // Returning before BlockView drops the header too, so an empty list leaves no trace on the
    // screen.
    if (activeActions.isNullOrEmpty()) return
    // The header link gets an empty handler, so its text, if shown, does nothing when tapped.
    BlockView(title, topLinkTitleText, topLinkTitleVisibility, {}) {
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // clip comes before background and clickable, so both the colour and the touch ripple
            // follow the rounded shape.
            items(activeActions) { action ->
                Text(
                    stringResource(action.title),
                    Modifier
                        .clip(MaterialTheme.shapes.large)
                        .background(colorResource(R.color.accent))
                        .clickable { onItemClick(action) }
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    color = colorResource(R.color.accentContent)
                )
            }
        }
    }
}
