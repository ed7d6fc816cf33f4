/*
 * Draws the basket shortcut as a full-width accent button that slides in from below and back out
 * as visible changes. The left side stacks the basket label over the establishment name, and the
 * total sits on the right. The price arrives already formatted as text.
 */
package club.dalvevan.happy_grill.ui.components.button

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R

/** The basket's establishment and total, sliding up from the bottom while [visible] holds. */
@Composable
fun BottomPopupBasketButtonView(visible: Boolean, storeName: String, totalPrice: String, onBasketClick: () -> Unit) {
    // Using the content's full height as the offset makes the slide start and end exactly one
    // button height below its resting place.
    AnimatedVisibility(visible = visible, enter = slideInVertically({ it }), exit = slideOutVertically({ it })) {
        Button(
            onClick = onBasketClick,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.accent),
                contentColor = colorResource(R.color.accentContent)
            )
        ) {
            // The weight gives the left column all the width the price does not use, so a long
            // name is cut to one line with an ellipsis instead of pushing the price out.
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.order_cart), fontWeight = FontWeight(500))
                Text(storeName, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            Text(totalPrice, fontWeight = FontWeight(500))
        }
    }
}
