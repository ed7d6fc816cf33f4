/*
 * Draws a given text in small grey type; the caller builds the text, as ProductDetailsView does
 * from netto and unit.
 */
package club.dalvevan.happy_grill.ui.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R

/** A product's weight or volume, e.g. "350 g". */
@Composable
fun NettoView(text: String) {
    Text(text, color = colorResource(R.color.disabled), fontSize = 14.sp)
}
