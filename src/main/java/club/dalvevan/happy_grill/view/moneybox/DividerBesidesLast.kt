/*
 * An item decoration that draws a divider below each list row except the last one on screen.
 */
package club.dalvevan.happy_grill.view.moneybox

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/** Draws [divider] under every row of a list but the last. */
class DividerBesidesLast(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The loop stops before the last attached child, which is the last row on screen and not
        // necessarily the adapter's last item.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            divider.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
