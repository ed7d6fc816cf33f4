/*
 * Provides the shared frame for main-screen sections, an optional header row over caller content.
 * It also holds the error text a section shows in place of its data.
 */
package club.dalvevan.happy_grill.ui.screens.general

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R

/** A block of the main screen: its title and "all" link (when [headerVisible]) above [content]. */
@Composable
fun BlockView(
    title: String?,
    linkTitle: String?,
    headerVisible: Boolean,
    onLinkClick: () -> Unit,
    content: @Composable () -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The header depends only on headerVisible; a null title still leaves the row in place
        // with empty text.
        if (headerVisible) {
            // SpaceBetween pushes the link to the right edge, opposite the title.
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(title.orEmpty(), fontSize = 20.sp, fontWeight = FontWeight(500), color = colorResource(R.color.text))
                // With no link text nothing is drawn, so onLinkClick cannot fire.
                linkTitle?.let {
                    Text(it, Modifier.clickable(onClick = onLinkClick), fontSize = 14.sp, color = colorResource(R.color.accent))
                }
            }
        }
        // Content follows the header with 12 dp between them, or stands alone when the header is
        // hidden.
        content()
    }
}

/** What a block shows when its data could not be loaded. */
@Composable
fun LoadingErrorView() {
    // The text uses the hint colour and the same side padding as the header row.
    Text(
        stringResource(R.string.main_loading_error),
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        fontSize = 14.sp,
        color = colorResource(R.color.textHint)
    )
}
