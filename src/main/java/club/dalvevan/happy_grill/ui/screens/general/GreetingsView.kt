/*
 * Shows a tappable row with the avatar and one or two lines of text, all taken from its
 * parameters. The whole row sends taps to onGreetingsClick, whether the user is a guest or not.
 */
package club.dalvevan.happy_grill.ui.screens.general

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.delivery.model.formatWithoutZero
import coil.compose.rememberImagePainter

/**
 * The greeting at the top of the main screen: the user's photo and name, and their balance unless
 * the guest card block shows it; a guest is asked to sign in.
 */
@Composable
fun GreetingsView(
    isGuest: Boolean,
    name: String?,
    balance: Double?,
    hasGuestCard: Boolean,
    image: String?,
    onGreetingsClick: () -> Unit
) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onGreetingsClick).padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null image URL loads the default avatar, which also stands in while loading and on
        // error. The avatar is cropped into a 48 dp circle.
        Image(
            rememberImagePainter(data = image ?: R.drawable.ic_avatar_placeholder_default, builder = {
                placeholder(R.drawable.ic_avatar_placeholder_default)
                error(R.drawable.ic_avatar_placeholder_default)
            }),
            null,
            Modifier.size(48.dp).clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        Column {
            // A signed-in user with a null name gets the greeting with an empty name filled in.
            Text(
                if (isGuest) stringResource(R.string.main_greeting_guest) else stringResource(R.string.main_greeting, name.orEmpty()),
                fontSize = 20.sp,
                color = colorResource(R.color.text)
            )
            // For a guest the second line is the sign-in prompt. Otherwise it is the balance,
            // shown only when there is no guest card and a balance is known, so a null balance
            // leaves a single line.
            if (isGuest) {
                Text(stringResource(R.string.main_greeting_sign_in), fontSize = 14.sp, color = colorResource(R.color.accent))
            } else if (!hasGuestCard && balance != null) {
                // The balance is formatted with formatWithoutZero before it goes into the string
                // resource.
                Text(stringResource(R.string.main_balance, balance.formatWithoutZero()), fontSize = 14.sp, color = colorResource(R.color.accent))
            }
        }
    }
}
