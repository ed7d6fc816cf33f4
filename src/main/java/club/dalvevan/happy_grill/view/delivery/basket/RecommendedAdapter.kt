/*
 * RecyclerView adapter that shows recommended products as fixed-width cards. Each row inflates a
 * layout, loads the product image with Glide, and fills two ComposeViews: one with up to two
 * product labels and one with the price line. Labels are looked up in a shared Compose State list.
 * Reading that state inside composition makes the label row recompose when the list changes. When
 * an id is not found, onProductLabelMissing is invoked so the caller can supply labels.
 * updateProducts swaps the whole list, and taps are passed to the optional listener with the bound
 * position and product.
 */
package club.dalvevan.happy_grill.view.delivery.basket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.models.ProductLabelObject
import club.dalvevan.happy_grill.ui.screens.productscatalog.ProductLabelView
import club.dalvevan.happy_grill.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import com.bumptech.glide.Glide

/**
 * itemWidth is applied as each row's layout width in pixels. productLabelsState is read only
 * inside the label composition, so updating it refreshes already bound rows.
 */
class RecommendedAdapter(
    private val context: Context,
    private var products: List<ProductData>,
    private val itemWidth: Int,
    private val formatHelper: ViewFormatHelper,
    private val listener: RecommendedItemClickListener?,
    val productLabelsState: State<List<ProductLabelObject>>,
    val onProductLabelMissing: () -> Unit
) :
    RecyclerView.Adapter<RecommendedAdapter.RecommendedAdapterVH>() {

    /**
     * The parent is passed so the inflated view gets layout params, and attachToRoot is false
     * because RecyclerView attaches the view itself. The width is then replaced so every card has
     * the same width whatever the XML declares.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedAdapterVH {
        val view = LayoutInflater.from(context).inflate(R.layout.recommended_item, parent, false)
        val layoutParams = view.layoutParams
        layoutParams.width = itemWidth
        view.layoutParams = layoutParams
        return RecommendedAdapterVH(view)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Every bind overwrites the title, image, both compose contents and the click listener,
     * because a recycled holder still carries the previous product's state.
     */
    override fun onBindViewHolder(holder: RecommendedAdapterVH, position: Int) {
        val data = products[position]

        holder.titleView.setText(data.description.title)
        Glide.with(context)
            .load(data.image)
            .centerInside()
            .placeholder(App.generalIcons.placeholderId)
            .into(holder.imageIV)
        // Clipping to the outline makes the card and the image follow the shape of their
        // backgrounds.
        holder.itemView.clipToOutline = true
        holder.imageIV.clipToOutline = true

        holder.labels.setContent {
            Row(
                modifier = Modifier.padding(end = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Only the first two label ids are shown. Null labelsIds means no labels, and ids
                // missing from the state ask for the labels to be loaded.
                for (l in data.labelsIds.orEmpty().take(2)) {
                    // This is a linear search by id, and the first match wins.
                    val label = productLabelsState.value.firstOrNull { it.id == l }
                    // The callback runs during composition, so while an id stays missing it can
                    // fire again on every recomposition and once per missing id.
                    if (label != null) ProductLabelView(label) else onProductLabelMissing()
                }
            }
        }

        holder.price.setContent {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = formatHelper.formatPrice(data.price),
                    color = colorResource(id = R.color.text),
                    fontSize = 16.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight(600)
                )
                // The struck-through old price appears only when oldPrice is non-null. For
                // example, a price of 300 and an oldPrice of 400 render side by side as 300
                // followed by 400 crossed out.
                data.oldPrice?.let { oldPrice ->
                    Text(
                        text = formatHelper.formatPrice(oldPrice),
                        modifier = Modifier.padding(start = 6.dp),
                        color = colorResource(id = R.color.disabled),
                        fontSize = 14.sp,
                        fontStyle = FontStyle.Normal,
                        fontWeight = FontWeight(400),
                        textDecoration = TextDecoration.LineThrough
                    )
                }
            }
        }

        // The lambda captures the position from bind time. It stays current because updateProducts
        // rebinds every row.
        holder.itemView.setOnOneClickListener {
            listener?.onItemClicked(position, data)
        }
    }

    /**
     * notifyDataSetChanged rebinds all visible rows without diffing, and it drops item animations.
     */
    fun updateProducts(list: List<ProductData>) {
        this.products = list
        notifyDataSetChanged()
    }

    /**
     * The child views are looked up once per inflated row and reused across binds.
     */
    class RecommendedAdapterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.item_catalog_content_block_title)
        var imageIV: ImageView = itemView.findViewById(R.id.item_catalog_iv)
        val labels: ComposeView =
            itemView.findViewById(R.id.item_catalog_content_block_labels)
        val price: ComposeView =
            itemView.findViewById(R.id.item_catalog_content_block_price)
        var add: ConstraintLayout =
            itemView.findViewById(R.id.item_catalog_content_block_add_block)
    }
}
