package club.dalvevan.happy_grill.view.news

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A vertical list. */
open class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context)

/** An adapter whose rows at some positions stay at the top of the list once scrolled past. */
interface StickyHeaders {
    fun isStickyHeader(position: Int): Boolean
}

/**
 * A vertical list of [T] that pins the last sticky row above the first visible one to its top:
 * while it is scrolled out, a copy of it is laid over the list's top edge.
 */
class CustomStickyLinearLayoutManager<T>(context: Context) : CustomLinearLayoutManager(context)
        where T : RecyclerView.Adapter<*>, T : StickyHeaders {
    private var sticky: View? = null

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachSticky(recycler)
        super.onLayoutChildren(recycler, state)
        attachSticky(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        detachSticky(recycler)
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        attachSticky(recycler)
        return scrolled
    }

    override fun findFirstCompletelyVisibleItemPosition(): Int = withoutSticky { super.findFirstCompletelyVisibleItemPosition() }

    override fun findFirstVisibleItemPosition(): Int = withoutSticky { super.findFirstVisibleItemPosition() }

    private fun <R> withoutSticky(block: () -> R): R {
        val view = sticky ?: return block()
        detachView(view)
        return block().also { attachView(view) }
    }

    private fun detachSticky(recycler: RecyclerView.Recycler) {
        sticky?.let { stopIgnoringView(it); removeAndRecycleView(it, recycler) }
        sticky = null
    }

    private fun attachSticky(recycler: RecyclerView.Recycler) {
        @Suppress("UNCHECKED_CAST")
        val adapter = getChildAt(0)?.let { (it.parent as? RecyclerView)?.adapter as? T } ?: return
        val first = getChildAt(0)!!
        val position = (getPosition(first) downTo 0).firstOrNull { adapter.isStickyHeader(it) } ?: return
        // The row itself is on screen and not yet scrolled past the top: nothing to pin.
        if (position == getPosition(first) && first.top >= 0) return
        sticky = recycler.getViewForPosition(position).also {
            addView(it)
            measureChildWithMargins(it, 0, 0)
            layoutDecoratedWithMargins(it, paddingLeft, paddingTop, paddingLeft + getDecoratedMeasuredWidth(it), paddingTop + getDecoratedMeasuredHeight(it))
            ignoreView(it)
        }
    }
}
