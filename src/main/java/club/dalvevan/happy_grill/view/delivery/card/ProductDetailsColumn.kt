/*
 * Builds the description part of a product card: an optional subtitle and an allergens block. The
 * block's allergen ids are matched to titles from the list already cached in the dialog's
 * productAllergenRepository. Ids with no match are left out of the text and start a reload of that
 * list in the dialog's lifecycleScope. The subtitle and the allergen text share one grey text
 * style.
 */
package club.dalvevan.happy_grill.view.delivery.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.BasketItem

@Composable
fun ProductDetailsColumn(item: BasketItem, dialog: ProductBottomDialog) {
    // Padding is chosen from the inputs, not from what ends up drawn. If ids exist and the cached
    // list is non-empty but no id matches, the padding stays although nothing is shown.
    Column(
        modifier = if (item.product.description.subtitle.isBlank() && (item.product.allergensIds == null || dialog.productAllergenRepository.productAllergens.value.isEmpty())) {
            Modifier
        } else Modifier.padding(top = 20.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // One style is reused for the subtitle and the allergen list.
        val textStyle = TextStyle(
            color = colorResource(R.color.disabled),
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            fontStyle = FontStyle.Normal,
            lineHeight = 21.sp
        )

        if (item.product.description.subtitle.isNotBlank()) {
            Text(
                text = item.product.description.subtitle,
                style = textStyle
            )
        }

        // Example: ids [1, 2, 3] where 1 and 3 map to Milk and Nuts. Index 0 gives "Milk, ", index
        // 1 launches a reload and appends nothing, and index 2 is last, so the result is "Milk,
        // Nuts". If 3 were the missing id, the string "Milk, Nuts, " would be trimmed to the same
        // result.
        val allergens = buildString {
            item.product.allergensIds?.forEachIndexed { index, it ->
                val allergen =
                    dialog.productAllergenRepository.productAllergens.value.firstOrNull { allergen ->
                        allergen.id == it
                    }?.description?.title

                if (allergen == null) {
                    // Unknown allergen id: reload the allergen list
                    dialog.lifecycleScope.launch {
                        // A coroutine is launched for each unresolved id on every composition
                        // pass, so several missing ids start several loads.
                        dialog.productAllergenRepository.getProductAllergens()
                    }
                } else {
                    append(allergen)
                }

                // The separator follows every found title except the last; one left before
                // unresolved ids at the end is trimmed below.
                if (allergen != null && index < (item.product.allergensIds?.lastIndex
                        ?: 0)
                ) {
                    append(", ")
                }
            }
        }.removeSuffix(", ")

        // The header appears only when at least one id resolved to a title.
        if (allergens.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The header's font size comes from a dimension resource converted to sp with the
                // current density, unlike the fixed sp sizes used elsewhere.
                Text(
                    text = stringResource(R.string.order_allergens),
                    color = colorResource(id = R.color.text),
                    fontSize = with(LocalDensity.current) { dimensionResource(R.dimen._12sdp).toSp() },
                    fontWeight = FontWeight(500),
                    fontStyle = FontStyle.Normal,
                    lineHeight = 18.sp
                )
                Text(
                    text = allergens,
                    style = textStyle
                )
            }
        }
    }
}
