/*
 * Shows a horizontally scrolling row of news cards inside a titled block and passes each tap on to
 * the caller along with that card's image painter. NewsView hands the header settings to BlockView
 * and builds one NewsCardView per item in the LazyRow. NewsCardView loads the item's original
 * image through Coil and gives its own painter to the click callback, so the caller gets the
 * painter that drew the card. The preview only applies the theme and has no content.
 */
package club.dalvevan.happy_grill.ui.screens.general

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp

import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.model.network.dtos.NewsContentObject
import club.dalvevan.happy_grill.ui.theme.EateryTheme

import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter

@ExperimentalAnimationApi
@Composable
fun NewsView(
    title: String?,
    linkTitle: String?,
    headerVisible: Boolean,
    news: List<NewsContentObject>,
    onAllNewsClick: () -> Unit,
    onNewsClick: (NewsContentObject, ImagePainter) -> Unit
) {
    // The title, link text, header visibility and "all news" callback go straight to BlockView;
    // this function only supplies the row as its content.
    BlockView(
        title,
        linkTitle,
        headerVisible,
        onAllNewsClick
    ) {
        LazyRow(
            modifier = Modifier,
            contentPadding = PaddingValues(horizontal = 16.dp),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // An empty list shows no cards, and each card's callback pairs its own item with the
            // painter.
            items(news) { item ->
                NewsCardView(news = item, onClick = { imagePainter: ImagePainter ->
                    onNewsClick(item, imagePainter)
                })
            }
        }
    }
}

@Composable
fun NewsCardView(news: NewsContentObject, onClick: (ImagePainter) -> Unit) {
    // The same placeholder resource is shown while the image loads and when loading fails.
    val imagePainter =
        rememberImagePainter(data = news.imagesList.original, builder = {
            placeholder(App.generalIcons.placeholderId)
            error(App.generalIcons.placeholderId)
        }, imageLoader = LocalImageLoader.current)
    Image(
        imagePainter,
        null,
        Modifier
            .size(280.dp, 170.dp)
            .clip(MaterialTheme.shapes.large)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(color = colorResource(id = R.color.accent))
            ) {
                onClick(imagePainter)
            },
        contentScale = ContentScale.Crop
    )
}

@ExperimentalUnitApi
@Preview(
    showBackground = true,
    backgroundColor = 0xFF22345D
)
@Composable
fun NewsCardPreview() {
    EateryTheme() {

    }
}
