/*
 * Draws a horizontally scrolling row of rounded text chips, one per establishment in list order,
 * each showing its description title. The active chip has the accent background with accent
 * content text; the others use the background and text colours.
 */
package club.dalvevan.happy_grill.ui.components

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject

/** A row of the establishments to choose from, the active one highlighted; a tap chooses one. */
@Composable
fun RestaurantPickerView(
    establishmentList: List<EstablishmentDeliveryObject>,
    activeEstablishment: EstablishmentDeliveryObject,
    @ColorRes backgroundColor: Int,
    onSelect: (EstablishmentDeliveryObject) -> Unit
) {
    Row(
        Modifier.fillMaxWidth().background(colorResource(backgroundColor)).horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        establishmentList.forEach { establishment ->
            val active = establishment.id == activeEstablishment.id
            Text(
                establishment.description.title,
                color = colorResource(if (active) R.color.accentContent else R.color.text),
                fontSize = 14.sp,
                modifier = Modifier.clip(RoundedCornerShape(16.dp))
                    .background(colorResource(if (active) R.color.accent else R.color.background))
                    .clickable { onSelect(establishment) }
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            )
        }
    }
}
