/*
 * Lays out the guest card screen as one scrolling column: a title, the card picture with the
 * loyalty text drawn over it, a QR code of the card number, and the number in readable form
 * beneath it. The caller passes everything as ready strings and a drawable id. The only logic here
 * decides whether the loyalty text and the bottom spacer appear.
 */
package club.dalvevan.happy_grill.ui.screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.utils.QrUtils

/**
 * The guest card: the loyalty figure on the card's picture (none without a loyalty system), the
 * card code and number; as a bottom-navigation tab it leaves room for the tabs.
 */
@Composable
fun BonusCardScreen(
    cardNumber: String,
    bonusValue: String,
    information: String,
    hasGuestTab: Boolean,
    @DrawableRes background: Int,
    title: String,
    loyaltySystem: String?
) {
    Column(
        Modifier.fillMaxSize().background(colorResource(R.color.background)).verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, Modifier.padding(16.dp), color = colorResource(R.color.text), fontSize = 18.sp)
        // The 1.6 aspect ratio fixes the card shape: at 312 dp of width the box is 195 dp tall,
        // and FillBounds stretches the picture to fill it.
        Box(Modifier.padding(horizontal = 24.dp).fillMaxWidth().aspectRatio(1.6f)) {
            Image(painterResource(background), null, Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
            // Only the exact string "none" hides the figures; a null loyaltySystem still shows
            // them.
            if (loyaltySystem != "none") {
                Column(Modifier.padding(16.dp)) {
                    Text(information, color = colorResource(R.color.accentContent), fontSize = 16.sp)
                    Text(bonusValue, color = colorResource(R.color.accentContent), fontSize = 32.sp)
                }
            }
        }
        Spacer(Modifier.height(24.dp))
        // The raw number goes into the code, while the text below shows it through
        // QrUtils.formatCardNumber.
        QueryCodeView(cardNumber)
        Text(QrUtils.formatCardNumber(cardNumber), Modifier.padding(8.dp), color = colorResource(R.color.text), fontSize = 18.sp)
        // The spacer's height is the bottom navigation height, so scrolling can bring the card
        // number up above the tabs.
        if (hasGuestTab) Spacer(Modifier.height(dimensionResource(R.dimen.bottom_nav_height)))
    }
}
