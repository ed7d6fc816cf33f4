/*
 * An ItemTouchHelper callback with no drag directions and only left swipes allowed. A finished
 * swipe passes the row's position to PrivateNotificationsAdapter, which handles the removal. While
 * the row moves, onChildDraw paints a coloured strip and an icon into the gap the row leaves
 * behind.
 */
package club.dalvevan.happy_grill.usecases

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.view.profile.notifications.PrivateNotificationsAdapter

/**
 * A swipe to the left hands the row to the adapter to delete; behind the row being swiped the
 * background colour shows with the icon at its end.
 */
class SwipeToDeleteCallback(
    private val adapter: PrivateNotificationsAdapter,
    @DrawableRes private val icon: Int,
    @ColorRes private val background: Int
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Dragging is not enabled, so a move is always refused.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemSwiped(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        // The base call shifts the row by dX. Rows are drawn after this callback, so anything
        // painted here stays under the row and shows only in the uncovered gap.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        val row = viewHolder.itemView
        // dX is negative while the row moves left, so nothing is drawn at rest (zero) or for
        // rightward offsets.
        if (dX >= 0) return
        val context = recyclerView.context
        ColorDrawable(ContextCompat.getColor(context, background)).apply {
            // The strip runs from the row's right edge back by the swipe distance. For example,
            // with dX = -120 and right = 1080, it covers x from 960 to 1080.
            setBounds(row.right + dX.toInt(), row.top, row.right, row.bottom)
            draw(c)
        }
        ContextCompat.getDrawable(context, icon)?.apply {
            // One margin both centres the icon vertically and insets it from the right edge. For a
            // 168px row and a 72px icon, margin is 48, so the icon spans right-120 to right-48.
            // The sliding row covers the icon until the gap reaches it.
            val margin = (row.height - intrinsicHeight) / 2
            setBounds(row.right - margin - intrinsicWidth, row.top + margin, row.right - margin, row.bottom - margin)
            draw(c)
        }
    }
}
