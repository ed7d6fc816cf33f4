/*
 * Wraps DialogView with the clear-basket texts, a centred description, an accent confirm button
 * and a cancel button. It keeps no state of its own, so the caller decides when visible turns
 * false after either callback.
 */
package club.dalvevan.happy_grill.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import club.dalvevan.happy_grill.R

/** Asks whether to empty a basket that holds another establishment's products. */
@Composable
fun ClearBasketDialog(visible: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Confirm only reports the choice; emptying the basket is left to onConfirm.
    DialogView(
        show = visible,
        title = stringResource(R.string.order_clear_cart),
        description = stringResource(R.string.order_clear_for_filled_cart),
        descriptionAlign = TextAlign.Center,
        positiveButtonTitle = R.string.order_clear_button_title,
        positiveButtonColor = colorResource(R.color.accent),
        positiveButtonTextColor = colorResource(R.color.accentContent),
        onPositiveButtonClicked = onConfirm,
        negativeButtonExists = true,
        onNegativeButtonClicked = onDismiss
    )
}
