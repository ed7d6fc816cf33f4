/*
 * Shows a centred placeholder picture, a bold title and a lighter hint, stacked 12 dp apart inside
 * 32 dp of padding. It takes no parameters, so all its text and images come from resources.
 */
package club.dalvevan.happy_grill.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R

/** What the favourites screen shows without favourites to list. */
@Composable
fun EmptyFavouritesView() {
    Column(
        Modifier.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The picture is decorative, so it has no content description.
        Image(painterResource(R.drawable.favorite_product_placeholder), contentDescription = null, modifier = Modifier.size(96.dp))
        // Weight 600 gives a semi-bold title, and both texts are centred for lines that wrap.
        Text(
            stringResource(R.string.favourites_empty_title),
            color = colorResource(R.color.text),
            fontSize = 18.sp,
            fontWeight = FontWeight(600),
            textAlign = TextAlign.Center
        )
        // The hint uses the disabled colour so it reads as secondary to the title.
        Text(
            stringResource(R.string.favourites_empty_tip),
            color = colorResource(R.color.disabled),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}
