/*
 * Binds basket items to rows of R.layout.item_basket. Each row shows a title, then either a
 * warning or the chosen modifications, then the full price and a quantity control.
 * onBindViewHolder reads the item at the position and sends user actions to the
 * BasketItemListener: row clicks, quantity changes, and a quantity falling below one as a
 * deletion. The list is replaced through update, which redraws every row. removedAt only announces
 * a removal, so the caller must keep basketItems and the notifications in step.
 */
package club.dalvevan.happy_grill.view.delivery.basket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.Modification
import club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview.IIncrDecrView
import club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview.IncrDecrView
import club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview.OnNumberChangedListener
import club.dalvevan.happy_grill.utils.ViewFormatHelper

class BasketAdapter(
    val context: Context,
    var basketItems: List<BasketItem>,
    val formatHelper: ViewFormatHelper,
    val listener: BasketItemListener
) : RecyclerView.Adapter<BasketAdapter.BasketAdapterVH>() {

    /**
     * This no-op listener is installed during binding before the new quantity is set. If setting
     * the number notifies the listener, a recycled view therefore does not report the new quantity
     * to the listener bound for its previous item.
     */
    private val emptyNumberChangedListener = object : OnNumberChangedListener {
        override fun onChanged(currentNumber: Int) {
            //empty listener to reset default listener of IncDecView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketAdapterVH {
        val view = LayoutInflater.from(context).inflate(R.layout.item_basket, parent, false)
        return BasketAdapterVH(view)
    }

    override fun getItemCount(): Int {
        return basketItems.size
    }

    override fun onBindViewHolder(holder: BasketAdapterVH, position: Int) {

        val basketItem = basketItems[position]

        holder.title.text = basketItem.product.description.title
        basketItem.warning?.let {
            holder.showWarning(it)
            holder.description.setTextColor(ContextCompat.getColor(context, R.color.colorError))
        } ?: run {
            // Flattens all modification groups of the product and keeps only those whose id the
            // item selected; with groups [[id 1, id 2], [id 3]] and modificationIds {1, 3}, two
            // modifications remain.
            val modifications = basketItem.product.modifications
                .flatMap { it.modifications }
                .filter { basketItem.modificationIds.contains(it.id) }
            holder.showModifications(modifications)
            holder.description.setTextColor(ContextCompat.getColor(context, R.color.disabled))
        }

        holder.price.text = formatHelper.formatPrice(basketItem.getFullPrice())
        holder.itemView.setOnClickListener { listener.onBasketItemClicked(position, basketItem) }

        holder.incrDecr.setOnNumberChangedListener(emptyNumberChangedListener)

        holder.incrDecr.setCurrentNumber(basketItem.quantity)
        holder.incrDecr.setOnNumberChangedListener(object :OnNumberChangedListener{
            override fun onChanged(currentNumber: Int) {
                // A value below one, for example a decrement from 1 to 0, is reported as a
                // deletion together with the control itself, not as a quantity change.
                if (currentNumber < 1) {
                    listener.onBasketItemDelete(basketItem, holder.incrDecr)
                } else {
                    listener.onQuantityChanged(currentNumber, basketItem)
                }
            }
        })
        holder.itemView.clipToOutline = true

    }

    fun update(newList: List<BasketItem>) {
        basketItems = newList
        notifyDataSetChanged()
    }

    /**
     * Only notifies the view: basketItems must already lack the removed item, or getItemCount no
     * longer matches what the view expects.
     */
    fun removedAt(position: Int) {
        notifyItemRemoved(position)
    }

    class BasketAdapterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @Suppress("PropertyName")
        var title: TextView = itemView.findViewById(R.id.item_basket_content_block_title)

        @Suppress("PropertyName")
        var description: TextView = itemView.findViewById(R.id.item_basket_content_block_description)

        @Suppress("PropertyName")
        var price: TextView = itemView.findViewById(R.id.item_basket_content_block_price)
        var incrDecr: IIncrDecrView = itemView.findViewById<IncrDecrView>(R.id.item_catalog_content_block_quantity)


        /**
         * Joins the titles with ", ", so titles Cheese and Onion give "Cheese, Onion", and hides
         * the description when the joined text is empty, as with no modifications.
         */
        fun showModifications(modifications:List<Modification>){
            val builder = StringBuilder()
            modifications.forEachIndexed { i , modification ->
                builder.append(modification.description.title)
                if (i != modifications.size - 1) {
                    builder.append(", ")
                }
            }
            if (builder.isEmpty()){
                description.visibility  = View.GONE
            } else {
                description.visibility = View.VISIBLE
            }
            description.text = builder.toString()
        }

        fun showWarning(warning : String) {
            description.visibility = View.VISIBLE
            description.text = warning
        }
    }
}
