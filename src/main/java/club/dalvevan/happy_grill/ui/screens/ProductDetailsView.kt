/*
 * Renders one BasketItem as a scrolling column without holding any state. Every tap hands a new
 * item, a favourite flag or a chosen option back to the caller, and the shown values change only
 * when the caller passes new ones. Labels and allergens arrive as separate lists and are matched
 * to the product by id; a missing label triggers getLabels for that product. The quantity row and
 * the basket button are left out entirely when isMenuOnlyActive is true.
 */
package club.dalvevan.happy_grill.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.Modification
import club.dalvevan.happy_grill.models.ModificationCategory
import club.dalvevan.happy_grill.models.ModificationType
import club.dalvevan.happy_grill.models.ProductAllergenObject
import club.dalvevan.happy_grill.models.ProductLabelObject
import club.dalvevan.happy_grill.ui.components.button.FavoriteButton
import club.dalvevan.happy_grill.ui.screens.productscatalog.ProductLabelView
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import coil.compose.ImagePainter
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow

/**
 * A product in a bottom sheet: picture, title and favourite heart, weight and labels, description,
 * allergens, its options (one of a SINGLE group, any of a MULTIPLY one) and, unless the
 * establishment only shows its menu, the quantity and the button that puts it in the basket.
 * Every change comes back as a new [BasketItem] or through the callbacks.
 */
@Composable
fun ProductDetailsView(
    formatHelper: ViewFormatHelper,
    productDetailsPainter: ImagePainter?,
    productDetails: BasketItem?,
    isFavourite: Boolean,
    isMenuOnlyActive: Boolean,
    labels: List<ProductLabelObject>,
    productAllergens: List<ProductAllergenObject>,
    getLabels: () -> Unit,
    onFavouriteIsChange: (Boolean) -> Unit,
    onCommentValueChange: (BasketItem) -> Unit,
    onPutToBasketClick: () -> Unit,
    onModificationChanged: (ModificationCategory, Modification) -> Unit
) {
    // a sheet without height has no place to hide at
    if (productDetails == null) return Spacer(Modifier.height(1.dp))
    val product = productDetails.product
    // True when any label id on the product has no match in labels; a product without label ids
    // gives false. Example: ids [2, 5] with only label 2 loaded gives true.
    val labelMissing = product.labelsIds.orEmpty().any { id -> labels.none { it.id == id } }
    // Keyed on the product id and the flag, the effect runs again when another product opens or
    // the flag changes. Once the labels arrive the flag turns false, and that rerun does nothing.
    LaunchedEffect(product.id, labelMissing) {
        if (labelMissing) getLabels()
    }
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        // Without a loaded painter the placeholder drawable is shown, cropped to 220 dp high.
        Image(
            productDetailsPainter ?: painterResource(R.drawable.favorite_product_placeholder),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().height(220.dp)
        )
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row {
                // weight(1f) lets a long title wrap while the heart keeps its place at the right.
                Text(
                    product.description.title,
                    Modifier.weight(1f),
                    color = colorResource(R.color.text),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500)
                )
                FavoriteButton(isFavorite = isFavourite, onClick = onFavouriteIsChange)
            }
            // FlowRow wraps the weight and labels onto further lines when they do not fit.
            FlowRow(mainAxisSpacing = 4.dp, crossAxisAlignment = FlowCrossAxisAlignment.Center, crossAxisSpacing = 4.dp) {
                NettoView(text = "${product.netto} ${product.unit}")
                // Ids with no loaded label are skipped, so the row fills in once getLabels has
                // brought them.
                product.labelsIds.orEmpty().mapNotNull { id -> labels.find { it.id == id } }.forEach { ProductLabelView(it) }
            }
            if (product.description.subtitle.isNotBlank()) {
                Text(product.description.subtitle, color = colorResource(R.color.disabled), fontSize = 14.sp)
            }
            // Allergen names come from productAllergens by id. An id with no match, or whose match
            // has no title, is dropped, and the heading shows only if at least one name remains.
            val allergens = product.allergensIds.orEmpty().mapNotNull { id -> productAllergens.find { it.id == id }?.description?.title }
            if (allergens.isNotEmpty()) {
                Text(stringResource(R.string.order_allergens), color = colorResource(R.color.text), fontWeight = FontWeight(500))
                Text(allergens.joinToString(", "), color = colorResource(R.color.disabled), fontSize = 14.sp)
            }
            product.modifications.forEach { category ->
                Text(category.description.title, color = colorResource(R.color.text), fontWeight = FontWeight(500))
                category.modifications.forEach { modification ->
                    val chosen = modification.id in productDetails.modificationIds
                    // The row only reports the tap with its category. Whether a SINGLE choice
                    // replaces the old one or a MULTIPLY choice toggles is up to
                    // onModificationChanged, and the selection is read back from the item's
                    // modificationIds.
                    Row(
                        Modifier.fillMaxWidth().clickable { onModificationChanged(category, modification) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both controls get a null handler, so they only mirror the state and the
                        // row takes the tap.
                        if (category.type == ModificationType.SINGLE) RadioButton(selected = chosen, onClick = null)
                        else Checkbox(checked = chosen, onCheckedChange = null)
                        // Only a positive price is added to the name: a price of 50 adds " +" and
                        // the formatted 50, while 0 adds nothing.
                        val price = if (modification.price > 0) " +" + formatHelper.formatPrice(modification.price) else ""
                        Text(modification.description.title + price, Modifier.padding(start = 8.dp), color = colorResource(R.color.text))
                    }
                }
            }
            if (!isMenuOnlyActive) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // At quantity 1 the minus does nothing, so this view never sends a quantity
                    // below 1. Each change goes out as a copy of the item through
                    // onCommentValueChange.
                    TextButton(onClick = {
                        if (productDetails.quantity > 1) onCommentValueChange(productDetails.copy(quantity = productDetails.quantity - 1))
                    }) { Text("−") }
                    Text(productDetails.quantity.toString(), color = colorResource(R.color.text))
                    TextButton(onClick = { onCommentValueChange(productDetails.copy(quantity = productDetails.quantity + 1)) }) { Text("+") }
                    Spacer(Modifier.weight(1f))
                    // The label shows the price getFullPrice gives for the item as it stands,
                    // formatted by the helper.
                    Button(
                        onClick = onPutToBasketClick,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.accent),
                            contentColor = colorResource(R.color.accentContent)
                        )
                    ) { Text(stringResource(R.string.order_add) + " " + formatHelper.formatPrice(productDetails.getFullPrice())) }
                }
            }
        }
    }
}
