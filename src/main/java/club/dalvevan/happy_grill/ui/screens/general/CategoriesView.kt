/*
 * Lists categories as a horizontally scrolling row of rounded chips inside a BlockView. A chip tap
 * goes to onCategoryClick, and the header link goes to onAllCategoriesClick.
 */
package club.dalvevan.happy_grill.ui.screens.general

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.ProductsCategory

/**
 * The top categories of the first establishment's menu; a tap opens its catalog at that category.
 * The block's title shows only when [isShowCategoriesTitle] is not false.
 */
@Composable
fun CategoriesView(
    categories: List<ProductsCategory>,
    title: String?,
    topLinkTitleText: String?,
    topLinkTitleVisibility: Boolean,
    isShowCategoriesTitle: Boolean?,
    onAllCategoriesClick: () -> Unit,
    onCategoryClick: (ProductsCategory) -> Unit
) {
    // takeIf keeps the title when isShowCategoriesTitle is true or null and turns it into null
    // when it is false. BlockView then shows an empty title, and the header row itself still
    // depends on topLinkTitleVisibility alone.
    BlockView(title.takeIf { isShowCategoriesTitle != false }, topLinkTitleText, topLinkTitleVisibility, onAllCategoriesClick) {
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each chip is keyed by its position in the list. The clip comes first, so the primary
            // background and the ripple follow the rounded shape.
            items(categories) { category ->
                Text(
                    category.description.title,
                    Modifier
                        .clip(MaterialTheme.shapes.large)
                        .background(colorResource(R.color.primary))
                        .clickable { onCategoryClick(category) }
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    color = colorResource(R.color.text)
                )
            }
        }
    }
}
