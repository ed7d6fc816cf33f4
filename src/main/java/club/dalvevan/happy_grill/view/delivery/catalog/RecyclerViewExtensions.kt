package club.dalvevan.happy_grill.view.delivery.catalog

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smoothly scroll to the given position.
 *
 * @param position Position to scroll to the item
 */
fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START){
    // One snap mode applies to both axes; SNAP_TO_START aligns the item's leading edge.
    val smoothScroller = object: LinearSmoothScroller(this.context) {
        override fun getVerticalSnapPreference(): Int = snapMode
        override fun getHorizontalSnapPreference(): Int = snapMode
    }
    smoothScroller.targetPosition = position
    // Without a layout manager nothing scrolls.
    layoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * Update view
 */
fun RecyclerView.update() {
    // Moves one pixel each way, so the net offset is zero.
    this.smoothScrollBy(1, 1)
    this.smoothScrollBy(-1, -1)
}
