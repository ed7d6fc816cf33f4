/*
 * Draws a horizontally scrolling strip of order cards from the list the caller passes in, and
 * keeps no state of its own. Each card reports taps through the callbacks: the card itself hands
 * back its order, and the phone button hands back that order's whole telephone list. Amounts are
 * formatted by the injected ViewFormatHelper, so the currency format lives there.
 */
package club.dalvevan.happy_grill.ui.screens.general

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.OrderDelivery
import club.dalvevan.happy_grill.ui.components.button.CircleIconButtonView
import club.dalvevan.happy_grill.utils.ViewFormatHelper

/** The user's orders in progress: number, state and sum; a tap opens one, the phone calls its establishment. */
@Composable
fun OrdersView(
    orders: List<OrderDelivery>,
    viewFormatHelper: ViewFormatHelper,
    onOrderClick: (OrderDelivery) -> Unit,
    onOrderPhoneClick: (List<String>) -> Unit
) {
    // The 16dp content padding insets the first and last cards from the screen edges while still
    // letting cards scroll under them; cards sit 8dp apart.
    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(orders) { order ->
            Row(
                Modifier
                    .width(280.dp)
                    .clip(MaterialTheme.shapes.large)
                    .background(colorResource(R.color.primary))
                    .clickable { onOrderClick(order) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text column takes all the width left after the phone button, so long status
                // text can't push the button out of the 280dp card. With no button, it fills the
                // whole card.
                Column(Modifier.weight(1f)) {
                    // The order id fills the placeholder of the numbered-order string, which is
                    // shared with the order history screens.
                    Text(stringResource(R.string.orders_history_number, order.id), fontSize = 16.sp, color = colorResource(R.color.text))
                    Text(order.status, fontSize = 12.sp, color = colorResource(R.color.textHint))
                    Text(viewFormatHelper.formatPrice(order.total), fontSize = 14.sp, color = colorResource(R.color.accent))
                }
                // The button appears only when the order has at least one phone. The full list
                // goes to the caller, so it is the caller that picks which number to dial.
                if (order.telephones.isNotEmpty()) {
                    CircleIconButtonView(
                        icon = R.drawable.ic_phone,
                        colorBackground = R.color.accent,
                        colorContent = R.color.accentContent,
                        onClick = { onOrderPhoneClick(order.telephones) }
                    )
                }
            }
        }
    }
}
