/*
 * Holds two stateless screens, the order history list and the details of one order, plus the
 * heading they share. The list screen reads three states from its argument: null (still loading)
 * shows only the heading, an empty list shows a hint, and a non-empty list shows rows that hand
 * the tapped order to the caller. The details screen lays one Order out in a single scrolling
 * column. Both screens format money with ViewFormatHelper and reach the establishment through
 * nullable chains, so an order without one still renders.
 */
package club.dalvevan.happy_grill.ui.screens.orders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.model.network.dtos.Order
import club.dalvevan.happy_grill.utils.ViewFormatHelper

/** The user's orders, newest first; null while they load. */
@Composable
fun OrderHistoryScreen(orders: List<Order>?, formatHelper: ViewFormatHelper, onOrderClick: (Order) -> Unit) {
    Column(Modifier.fillMaxSize().background(colorResource(R.color.background))) {
        ScreenTitle(stringResource(R.string.orders_history))
        // Because `orders?.isEmpty()` is a nullable Boolean, the `== true` comparison keeps the
        // empty-history hint off while orders is still null (loading).
        if (orders?.isEmpty() == true) {
            Text(stringResource(R.string.orders_history_empty), Modifier.padding(16.dp), color = colorResource(R.color.textHint))
        }
        // This returns from the Column lambda only, so the heading and hint stay on screen. Both
        // null and empty stop here. After the check, orders is smart-cast to non-null for items().
        if (orders.isNullOrEmpty()) return@Column
        // A lazy list composes only the visible rows, however long the history grows.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(orders) { order ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onOrderClick(order) }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(stringResource(R.string.orders_history_number, order.id), color = colorResource(R.color.text))
                        Text(formatHelper.formatPrice(order.total), color = colorResource(R.color.text))
                    }
                    // If the establishment or its description is missing, this line shows an empty
                    // text instead of failing.
                    Text(order.establishment?.description?.title.orEmpty(), color = colorResource(R.color.accent))
                    // The creation time and status are inserted through string templates as they
                    // are, with no date formatting applied here.
                    Text("${order.createdAt} · ${order.status}", fontSize = 12.sp, color = colorResource(R.color.textHint))
                }
            }
        }
    }
}

/** One order: where and when it was made, its products with the options chosen, and the total. */
@Composable
fun OrderDetailsScreen(order: Order, formatHelper: ViewFormatHelper) {
    // The whole page scrolls as one, so the product rows below are plain composables built with
    // forEach rather than lazy items.
    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background))
            .verticalScroll(rememberScrollState())
    ) {
        ScreenTitle(stringResource(R.string.orders_history_number, order.id))
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The title and address lines appear only when both the establishment and its
            // description are non-null.
            order.establishment?.description?.let {
                Text(it.title, color = colorResource(R.color.accent))
                Text(it.address, fontSize = 12.sp, color = colorResource(R.color.textHint))
            }
            Text("${order.createdAt} · ${order.status}", fontSize = 12.sp, color = colorResource(R.color.textHint))
            order.products.forEach { product ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Column(Modifier.weight(1f)) {
                        Text(product.description.title, color = colorResource(R.color.text))
                        // Options from every category are flattened into one list and shown as
                        // hint lines under the product. For example, categories holding 1 and 2
                        // options give three lines. A null category list gives none.
                        product.categoryModifications?.flatMap { it.modifications }?.forEach {
                            Text(it.description.title, fontSize = 12.sp, color = colorResource(R.color.textHint))
                        }
                    }
                    Text(formatHelper.formatPrice(product.price), color = colorResource(R.color.text))
                }
            }
            // The total row shows the order's own total field; the product prices are not summed
            // here.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(stringResource(R.string.orders_history_total), color = colorResource(R.color.text))
                Text(formatHelper.formatPrice(order.total), color = colorResource(R.color.text))
            }
        }
    }
}

/**
 * The 24sp heading with 16dp padding that opens both screens.
 */
@Composable
private fun ScreenTitle(title: String) {
    Text(title, Modifier.padding(16.dp), fontSize = 24.sp, color = colorResource(R.color.text))
}
