package club.dalvevan.happy_grill.view.delivery.basket

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of a horizontal list, in pixels: before its first item, between items and after its last. */
class ItemOffsetDecoration(private val itemsOffset: Int, private val startOffset: Int, private val endOffset: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) startOffset else itemsOffset
        if (position == state.itemCount - 1) outRect.right = endOffset
    }
}
