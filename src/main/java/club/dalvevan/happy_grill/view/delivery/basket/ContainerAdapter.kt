/*
 * Wraps another adapter in a single row that holds an optional title above a horizontal
 * RecyclerView showing that adapter. Offset dimension resources are resolved to pixels once, at
 * construction, and used for the item decoration and optionally for the title padding. On the
 * first bind the row fades in after a delay, and the animation is cleared when the row leaves the
 * window.
 */
package club.dalvevan.happy_grill.view.delivery.basket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.R

/**
 * Контейнер
 *
 * При инициализации передаём его адаптер который будет отображаться
*/
class ContainerAdapter(
    val context: Context,
    val adapter: RecyclerView.Adapter<*>,
    val title: String? = null,
    private val itemsOffset: Int = R.dimen.default_margin_padding,
    private val startOffset: Int = R.dimen.default_padding,
    private val endOffset: Int = R.dimen.default_padding,
    private var useStartOffsetForTitle: Boolean = true
) : RecyclerView.Adapter<ContainerAdapter.ContainerAdapterHolder>() {

    /**
     * Set on the first bind and never reset, so the fade-in plays once per ContainerAdapter
     * instance even when the row is bound again.
     */
    private var isAnimationStarted = false

    private val itemsOffsetPixels = context.resources.getDimensionPixelSize(itemsOffset)
    private val startOffsetPixels = context.resources.getDimensionPixelSize(startOffset)
    private val endOffsetPixels = context.resources.getDimensionPixelSize(endOffset)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContainerAdapterHolder {
        val view = createView(parent)
        val holder = ContainerAdapterHolder(view)
        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        if (useStartOffsetForTitle) {
            holder.titleView.setViewStartOffset()
        }
        holder.recyclerView.layoutManager = manager
        holder.recyclerView.addItemDecoration(createItemDecorator())
        return holder
    }

    override fun onBindViewHolder(holder: ContainerAdapterHolder, position: Int) {
        holder.titleView.text = title
        holder.titleView.visibility = if (title == null) View.GONE else View.VISIBLE
        // Assigns the wrapped adapter only when the holder's inner list has none yet, so a rebind
        // does not attach it a second time.
        if (holder.recyclerView.adapter == null) {
            holder.recyclerView.adapter = adapter
        }

        holder.setAnimation()
    }

    override fun onViewDetachedFromWindow(holder: ContainerAdapterHolder) {
        holder.itemView.clearAnimation()
    }

    private fun ContainerAdapterHolder.setAnimation() {
        if (isAnimationStarted) {
            return
        }
        isAnimationStarted = true
        val animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        animation.startOffset = 500
        itemView.startAnimation(animation)
    }

    private fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.adapter_container, parent, false)
    }

    private fun createItemDecorator(): ItemOffsetDecoration {
        return ItemOffsetDecoration(itemsOffsetPixels, startOffsetPixels, endOffsetPixels)
    }

    /**
     * Changes only the left padding to startOffsetPixels and keeps the other three, matching the
     * start offset passed to the item decoration.
     */
    private fun View.setViewStartOffset() {
        setPadding(startOffsetPixels, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Always exactly one row; the wrapped adapter's items live inside its inner list.
     */
    override fun getItemCount(): Int = 1

    class ContainerAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
        val titleView: TextView = itemView.findViewById(R.id.title_view)
    }
}
