/*
 * Shows a product's current price and, if the product has an old price, that old price after it,
 * struck through. Both prices are formatted by the dialog's formatHelper, so the row follows that
 * helper's number format.
 */
package club.dalvevan.happy_grill.view.delivery.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.BasketItem

@Composable
fun BasketItemPriceRow(dialog: ProductBottomDialog, item: BasketItem) {
    // Bottom alignment lines up the 16sp current price and the smaller 14sp old price along their
    // lower edges.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            dialog.formatHelper.formatPrice(item.product.price),
            color = colorResource(id = R.color.text),
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight(500),
        )
        // A null oldPrice leaves only the current price. Any non-null value is drawn, even one
        // equal to the current price.
        item.product.oldPrice?.let {
            Text(
                dialog.formatHelper.formatPrice(it),
                modifier = Modifier.padding(start = 6.dp),
                color = colorResource(id = R.color.disabled),
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight(400),
                textDecoration = TextDecoration.LineThrough
            )
        }
    }
}
