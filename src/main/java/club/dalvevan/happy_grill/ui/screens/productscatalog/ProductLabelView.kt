/*
 * Draws one product label as small white text on a badge with 4dp rounded corners, coloured from
 * the label's hex string.
 */
package club.dalvevan.happy_grill.ui.screens.productscatalog

import android.graphics.Color.parseColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.models.ProductLabelObject

/** A product's label: its title in white on the label's colour ("#RRGGBB"). */
@Composable
fun ProductLabelView(label: ProductLabelObject) {
    // parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for anything
    // else, so colorHex must have one of those forms. The background is applied before the padding
    // so the colour covers the padded area.
    Text(
        label.description.title,
        color = Color.White,
        fontSize = 12.sp,
        modifier = Modifier
            .background(Color(parseColor(label.colorHex)), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    )
}
