/*
 * Shows one news item as a scrolling page: an image with an optional start-date badge over it,
 * then a title, a subtitle and body text, each drawn only when present. A close button sits over
 * the top-right corner. When the item has an action value, a button below the scrolling area gets
 * its label and handler by testing that string as a phone number, a Facebook, Instagram or TikTok
 * address, or an http link, in that order. Its click goes to the phone manager or to openFacebook
 * or openSite, which start ACTION_VIEW activities in a new task.
 */
package club.dalvevan.happy_grill.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.model.network.dtos.NewsContentObject
import club.dalvevan.happy_grill.ui.components.button.ButtonView
import club.dalvevan.happy_grill.ui.components.button.CircleIconButtonView
import club.dalvevan.happy_grill.usecases.PhoneManager
import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A non-null painter is drawn as is, and the image URL is not loaded. With a null news item, only
 * the image and the close button are drawn.
 */
@Composable
fun NewsDetailsScreen(
    news: NewsContentObject?,
    painter: ImagePainter?,
    phoneManager: PhoneManager,
    onCloseButtonClick: () -> Unit
) {

    // Prints the date as two-digit day and month and a four-digit year, joined by dots. The
    // formatter is built again on every recomposition.
    val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    Surface {

        // The close button is the last child of this Box, so it is drawn over the content at the
        // top-right.
        Box(contentAlignment = Alignment.TopStart) {

            Column {

                // weight(1f) gives the scrolling column all height the action button leaves free,
                // so the button stays at the bottom and does not scroll.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .background(colorResource(R.color.primary))
                        .verticalScroll(rememberScrollState())
                ) {

                    Box(contentAlignment = Alignment.TopStart) {
                        // The placeholder icon shows while the image loads, and again if loading
                        // fails.
                        Image(
                            painter = painter ?: rememberImagePainter(
                                data = news?.imagesList?.original,
                                imageLoader = LocalImageLoader.current,
                                builder = {
                                    placeholder(App.generalIcons.placeholderId)
                                    error(App.generalIcons.placeholderId)
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )

                        // Shares the image's Box, so the badge sits on the image's top-left
                        // corner. The first padding is the outer margin, and the padding after the
                        // white background is the space inside the badge.
                        news?.start?.let { date ->
                            Text(
                                text = dateFormat.format(date),
                                modifier = Modifier
                                    .padding(start = 24.dp, top = 24.dp)
                                    .background(Color.White, RoundedCornerShape(6.dp))
                                    .padding(horizontal = 10.dp, vertical = 6.dp),
                                fontStyle = FontStyle.Normal,
                                fontWeight = FontWeight(500),
                                fontSize = 12.sp,
                                color = Color.Black
                            )
                        }

                    }

                    // Each spacer is inside its let, so the gap appears only when that text is
                    // present.
                    news?.description?.title?.let {

                        Spacer(modifier = Modifier.height(24.dp))

                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            fontStyle = FontStyle.Normal,
                            fontWeight = FontWeight(500),
                            fontSize = 24.sp,
                            color = colorResource(R.color.text)
                        )

                    }

                    news?.description?.subtitle?.let {

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            fontStyle = FontStyle.Normal,
                            fontWeight = FontWeight(400),
                            fontSize = 14.sp,
                            color = colorResource(R.color.accent)
                        )

                    }

                    news?.description?.description?.let {

                        Spacer(modifier = Modifier.height(24.dp))

                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            fontStyle = FontStyle.Normal,
                            fontWeight = FontWeight(400),
                            fontSize = 14.sp,
                            color = colorResource(R.color.darkText)
                        )

                    }

                    // Leaves space below the last text so it does not end flush with the scroll
                    // edge.
                    Spacer(modifier = Modifier.height(24.dp))

                }

                // The button area is built only when actionValue is non-null. It stays outside the
                // scrolling column.
                news?.actionValue?.let { url ->

                    var onClick: () -> Unit = {}
                    // If no test below matches, for example with "abc", the button shows this
                    // label and does nothing on click.
                    var onText = R.string.order_add
                    // Read here, during composition, because LocalContext.current cannot be read
                    // inside the click lambdas.
                    val context = LocalContext.current

                    // Order decides the result. Facebook, Instagram and TikTok addresses usually
                    // start with "http" too, so they must be tested before isLink. Only Facebook
                    // tries an app first; the others open the address directly.
                    if (isPhone(url)) {
                        onText = R.string.news_call
                        onClick = { phoneManager.showCallActivity(context, url) }
                    } else if (isFacebook(url)) {
                        onText = R.string.news_facebook
                        onClick = { openFacebook(url, context) }
                    } else if (isInstagram(url)) {
                        onText = R.string.news_instagram
                        onClick = { openSite(url, context) }
                    } else if (isTikTok(url)) {
                        onText = R.string.news_tiktok
                        onClick = { openSite(url, context) }
                    } else if (isLink(url)) {
                        onText = R.string.news_site
                        onClick = { openSite(url, context) }
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    ButtonView(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        title = onText,
                        onClick = onClick
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                }

            }

            // Calls the caller's close handler. The padding sets it back from the corner.
            CircleIconButtonView(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 27.dp, end = 17.dp),
                icon = R.drawable.ic_close_dialog,
                colorBackground = R.color.text,
                colorContent = R.color.accentContent,
                onClick = onCloseButtonClick
            )

        }

    }

}

/**
 * A plain prefix test, so "https" addresses also match.
 */
private fun isLink(item: String): Boolean {
    return item.startsWith("http")
}

private fun isPhone(item: String): Boolean {
    // matches needs the whole string to fit: 6 to 30 characters, each a digit, parenthesis, plus
    // sign, space or hyphen. "+7 (999) 123-45-67" has 18 such characters and counts as a phone
    // number. "12345" is too short and does not.
    return Regex("[0-9()+\\s-]{6,30}").matches(item)
}

/**
 * A substring test anywhere in the string, so "m.facebook.com/page" matches as well.
 */
private fun isFacebook(item: String): Boolean {
    return item.contains("facebook.com")
}

private fun isTikTok(item: String): Boolean {
    return item.contains("tiktok.com")
}

private fun isInstagram(item: String): Boolean {
    return item.contains("instagram.com")
}

fun openFacebook(url: String, context: Context) {
    try {
        val openAppIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("fb://facewebmodal/f?href=$url")
        )
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
        openAppIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(openAppIntent)
    } catch (e: Exception) {
        // The fallback starts outside the try, so an exception here goes back to the caller.
        val openWebIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        openWebIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(openWebIntent)
    }
}

/**
 * Builds the same plain-URL view intent as openFacebook's fallback, without the app attempt.
 */
fun openSite(url: String, context: Context) {
    val openWebIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    openWebIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(openWebIntent)
}
