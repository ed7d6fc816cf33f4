/*
 * Drives the catalog list. Positions below additionalItems are fixed rows, and every later
 * position maps to items shifted back by that count. The category bar is a nested horizontal list
 * over CategoryManager's current categories. Tapping a chip marks it selected and reports the
 * matching header's index in items to the listener. Basket counts are read from BasketManager only
 * when a row binds. Labels and favourites come from Compose State read inside each row's
 * composition. setSearchMode, update and categoryChanged each trigger their own redraw.
 */
package club.dalvevan.happy_grill.delivery.view.catalog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.delivery.managers.CategoryManager
import club.dalvevan.happy_grill.models.FavoriteProduct
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.models.ProductLabelObject
import club.dalvevan.happy_grill.models.ProductsCategory
import club.dalvevan.happy_grill.ui.components.button.FavoriteButton
import club.dalvevan.happy_grill.ui.screens.productscatalog.ProductLabelView
import club.dalvevan.happy_grill.utils.ViewFormatHelper
import club.dalvevan.happy_grill.view.delivery.managers.BasketManager
import club.dalvevan.happy_grill.view.news.StickyHeaders
import club.dalvevan.happy_grill.viewmodel.DataItem
import com.bumptech.glide.RequestManager

/**
 * The catalog's rows: outside search a row that opens the delivery rules and the bar of
 * categories (pinned to the top once scrolled past), then the categories' headers and products,
 * each product with its price, labels, favourite mark and how many of it are in the basket.
 */
class CatalogAdapter(
    private val context: Context,
    private val glide: RequestManager,
    private val basketManager: BasketManager,
    private val listener: CatalogItemClickListener,
    products: ArrayList<DataItem>,
    private val favoriteProducts: State<List<FavoriteProduct>>,
    private val productLabelsState: State<List<ProductLabelObject>>,
    private val categoryManager: CategoryManager,
    private val formatHelper: ViewFormatHelper,
    private val isViewOnly: Boolean,
    private val isFavoritesVisible: Boolean,
    onFavoriteCreated: () -> Unit,
    private val onFavoriteChangeListener: (ProductData, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaders {

    /**
     * Replaced only through update(); the list passed in is kept as the same reference.
     */
    var items: List<DataItem> = products
        private set
    private var isSearch = false
    private var headerInfoListener: (() -> Unit)? = null
    /**
     * Starts at the first category CategoryManager holds at construction, or null when none is
     * loaded, and then no chip is highlighted.
     */
    private var selectedCategory = categoryManager.getCategoryList().firstOrNull()?.productsCategory
    private val categoriesAdapter = CategoriesAdapter()

    /** The rows before the first of [items]: the rules row and the category bar, outside search. */
    val additionalItems: Int get() = if (isSearch) 0 else 2

    init {
        // Runs once, at construction, and only when favourites are shown.
        if (isFavoritesVisible) onFavoriteCreated()
    }

    fun setSearchMode(isSearch: Boolean) {
        // An unchanged mode returns early, which avoids a full redraw.
        if (this.isSearch == isSearch) return
        this.isSearch = isSearch
        notifyDataSetChanged()
    }

    fun setHeaderInfoListener(listener: () -> Unit) {
        headerInfoListener = listener
        // Outside search, position 0 is the info row and is redrawn to show or hide it. In search
        // that position holds a product, so nothing is refreshed.
        if (!isSearch) notifyItemChanged(0)
    }

    fun update(list: ArrayList<DataItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun categoryChanged(category: ProductsCategory) {
        // For an equal category nothing is redrawn. Otherwise only the chip bar redraws, and the
        // outer list keeps its rows.
        if (category == selectedCategory) return
        selectedCategory = category
        categoriesAdapter.notifyDataSetChanged()
    }

    /**
     * Only position 1, the category bar, is pinned, and only outside search.
     */
    override fun isStickyHeader(position: Int) = !isSearch && position == CATEGORIES

    override fun getItemCount() = items.size + additionalItems

    /**
     * Fixed rows use their position as their view type (INFO 0, CATEGORIES 1). Outside search,
     * position 5 maps to items[3]. In search additionalItems is 0, so this first branch never
     * matches.
     */
    override fun getItemViewType(position: Int) = when {
        position < additionalItems -> position
        items[position - additionalItems] is DataItem.Header -> HEADER
        else -> PRODUCT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        when (viewType) {
            // Every CATEGORIES holder uses the single categoriesAdapter, so chip selection
            // survives the bar row being recreated.
            INFO -> textView(context.getString(R.string.delivery_info_title), R.color.accent)
            CATEGORIES -> RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = categoriesAdapter
                setBackgroundResource(R.color.background)
            }
            HEADER -> textView("", R.color.text).apply { textSize = 20f }
            else -> LayoutInflater.from(context).inflate(R.layout.item_catalog_product, parent, false)
        }.apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // getOrNull gives null for the fixed rows, whose index is negative. The category row then
        // needs no binding, since its nested adapter binds its own chips.
        when (val item = items.getOrNull(position - additionalItems)) {
            is DataItem.Header -> (view as TextView).text = item.productsCategory.description.title
            is DataItem.Item -> bindProduct(view, item.product, position)
            null -> if (position == INFO) {
                // The info row stays hidden until a listener has been set.
                view.visibility = if (headerInfoListener == null) View.GONE else View.VISIBLE
                view.setOnClickListener { headerInfoListener?.invoke() }
            }
        }
    }

    private fun bindProduct(view: View, product: ProductData, position: Int) {
        view.findViewById<TextView>(R.id.item_catalog_product_title).text = product.description.title
        view.findViewById<TextView>(R.id.item_catalog_product_price).text = formatHelper.formatPrice(product.price)
        // Sums quantities over every basket line with this product's id: lines of 1 and 2 give 3.
        val inBasket = basketManager.basket.currentBasketList.value.filter { it.product.id == product.id }.sumOf { it.quantity }
        view.findViewById<TextView>(R.id.item_catalog_product_count).apply {
            // The count is hidden at zero and in view-only mode.
            visibility = if (inBasket > 0 && !isViewOnly) View.VISIBLE else View.GONE
            text = "× $inBasket"
        }
        view.findViewById<ImageView>(R.id.item_catalog_product_iv).let {
            it.visibility = if (product.isShowImage) View.VISIBLE else View.GONE
            glide.load(product.image).placeholder(App.generalIcons.placeholderId).into(it)
        }
        // setContent replaces the row's composition on each bind. The State values are read inside
        // it, so labels and the favourite mark follow changes to those states without a rebind.
        view.findViewById<ComposeView>(R.id.item_catalog_product_labels).setContent {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Labels follow the order of labelsIds. Ids with no matching label object are
                // skipped, and a null list gives no labels.
                product.labelsIds.orEmpty().mapNotNull { id -> productLabelsState.value.firstOrNull { it.id == id } }.forEach { ProductLabelView(it) }
                if (isFavoritesVisible) {
                    FavoriteButton(favoriteProducts.value.any { it.product.id == product.id }) { onFavoriteChangeListener(product, it) }
                }
            }
        }
        // position is the adapter position captured at bind, so it includes the fixed rows' offset
        // and is not the index in items.
        view.setOnClickListener { listener.onCatalogItemClicked(position, product) }
    }

    private fun textView(text: String, color: Int) = TextView(context).apply {
        this.text = text
        setTextColor(ContextCompat.getColor(context, color))
        // Vertical padding is half the horizontal one.
        val padding = context.resources.getDimensionPixelSize(R.dimen.default_margin_padding)
        setPadding(padding, padding / 2, padding, padding / 2)
    }

    /** The category bar: a chip per category, the current one in the accent colour. */
    private inner class CategoriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Reads CategoryManager on each call, so the bar shows whatever list was last set there
         * when it redraws.
         */
        override fun getItemCount() = categoryManager.getCategoryList().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(textView("", R.color.text)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val header = categoryManager.getCategoryList()[position]
            (holder.itemView as TextView).apply {
                text = header.productsCategory.description.title
                // The highlight is chosen by equality with selectedCategory.
                setTextColor(ContextCompat.getColor(context, if (header.productsCategory == selectedCategory) R.color.accent else R.color.text))
                setOnClickListener {
                    categoryChanged(header.productsCategory)
                    // indexOf compares headers with equals. The result is an index in items,
                    // without the fixed rows' offset, and is -1 when that header is not in items.
                    listener.onCategoryItemClicked(items.indexOf(header))
                }
            }
        }
    }

    private companion object {
        /**
         * View types. INFO and CATEGORIES double as the positions of the two fixed rows.
         */
        const val INFO = 0
        const val CATEGORIES = 1
        const val HEADER = 2
        const val PRODUCT = 3
    }
}
