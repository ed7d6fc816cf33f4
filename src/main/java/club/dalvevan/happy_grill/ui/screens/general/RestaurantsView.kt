/*
 * Shows the city's establishments as a horizontal row of fixed-width cards inside BlockView, which
 * receives the heading text and the link to the full list. The row keeps no state; a tap hands the
 * chosen establishment to the caller. Pictures come through Coil from each establishment's
 * original image, with the app's general placeholder used both while loading and on failure.
 */
package club.dalvevan.happy_grill.ui.screens.general

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import coil.compose.rememberImagePainter

/** The city's establishments in a row: picture, name and address; a tap opens one. */
@Composable
fun RestaurantsView(
    restaurants: List<EstablishmentDeliveryObject>,
    title: String?,
    topLinkTitleText: String?,
    topLinkTitleVisibility: Boolean,
    onAllRestaurantsClick: () -> Unit,
    onRestaurantClick: (EstablishmentDeliveryObject) -> Unit
) {
    // The heading arguments and the all-establishments callback go to BlockView unchanged, and the
    // row is passed as its content.
    BlockView(title, topLinkTitleText, topLinkTitleVisibility, onAllRestaurantsClick) {
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(restaurants) { restaurant ->
                Column(Modifier.width(200.dp).clickable { onRestaurantClick(restaurant) }) {
                    // The same placeholder serves for loading and for errors, so the 200×120 frame
                    // is never blank. The null content description marks the picture as
                    // decorative, since the title text follows it. Crop scaling fills the frame
                    // and trims whatever overflows.
                    Image(
                        rememberImagePainter(data = restaurant.images.original, builder = {
                            placeholder(App.generalIcons.placeholderId)
                            error(App.generalIcons.placeholderId)
                        }),
                        null,
                        Modifier.size(200.dp, 120.dp).clip(MaterialTheme.shapes.large),
                        contentScale = ContentScale.Crop
                    )
                    // Title and address are each capped at one line with an ellipsis, so every
                    // card has the same height and the row stays aligned.
                    Text(restaurant.description.title, fontSize = 16.sp, color = colorResource(R.color.text), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(restaurant.description.address, fontSize = 12.sp, color = colorResource(R.color.textHint), maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}
