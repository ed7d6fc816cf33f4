/*
 * Draws the top of a basket item card: the product title, an optional favorite toggle, and a
 * wrapping row that shows the netto amount and the product labels. The ProductBottomDialog
 * supplies the profile config, the product view model, the fragment manager, the auth dialog
 * helper and the label repository. The basket item supplies only the title, netto, unit and label
 * ids. Labels are looked up in the repository's current state whenever this composable runs.
 */
package club.dalvevan.happy_grill.view.delivery.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.ui.components.button.FavoriteButton
import club.dalvevan.happy_grill.ui.screens.NettoView
import club.dalvevan.happy_grill.ui.screens.productscatalog.ProductLabelView
import club.dalvevan.happy_grill.usecases.library.customviews.other.FieldType

import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow

@Composable
fun BasketItemContent(
    basketItem: BasketItem,
    dialog: ProductBottomDialog
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives the title the width the favorite button leaves free. Long titles
            // stop at two lines and end with an ellipsis.
            Text(
                text = basketItem.product.description.title,
                color = colorResource(R.color.text),
                fontSize = 20.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight(500),
                lineHeight = 26.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier.weight(1f),
            )

            // The favorite button appears only when the profile pages config includes the FAVORITE
            // field.
            if (dialog.generalConfig.pages.profileHasField(FieldType.FAVORITE)) {
                // This compares against the view model's productData id, not basketItem.product,
                // so the two must point to the same product.
                val isFavorite =
                    dialog.productViewModel.favoriteProducts.any { favorite ->
                        favorite.product.id == dialog.productViewModel.productData?.id
                    }

                FavoriteButton(
                    isFavorite = isFavorite,
                    onClick = { isChecked ->
                        if (dialog.productViewModel.isGuest) {
                            // Guests get the auth dialog instead of a change to their favorites.
                            // Nothing happens if the dialog has no activity attached.
                            dialog.activity?.let {
                                dialog.templateBeautyDialogHelper
                                    .getAuthDialog(it)
                                    .show(dialog.childFragmentManager, "AuthDialog")
                            }
                        } else {
                            // Passes the button's new checked state straight to the view model.
                            dialog.productViewModel.updateFavoriteProducts(isChecked)
                        }
                    }
                )
            }
        }

        // A null id list hides the whole row, netto included. An empty list still shows the netto.
        basketItem.product.labelsIds?.let { labelsIds ->
            FlowRow(
                modifier = Modifier.padding(top = 6.dp),
                mainAxisSpacing = 4.dp,
                crossAxisAlignment = FlowCrossAxisAlignment.Center,
                crossAxisSpacing = 4.dp,
            ) {
                // For example, netto 250 with unit "g" shows "250 g".
                NettoView(text = "${basketItem.product.netto} ${basketItem.product.unit}")
                labelsIds.forEach { id ->
                    dialog.productLabelRepository.productLabelsState.value.find {
                        it.id == id
                    }?.let { productLabel ->
                        ProductLabelView(label = productLabel)
                    }
                }
            }
        }
    }
}
