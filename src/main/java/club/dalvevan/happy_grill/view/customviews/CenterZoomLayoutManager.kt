package club.dalvevan.happy_grill.view.customviews

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.R
import kotlin.math.abs

class CenterZoomLayoutManager : LinearLayoutManager {


    // The minimum amount by which the view should shrink (0 = no shrink, 1 = full shrink, i.e. the view will be a 0-sized point at minimum).
    private val mShrinkAmount = 0.30f

    /**
     * When orientation is not horizontal this reports 0 scrolled and leaves the children unscaled.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        var scrolled = 0
        if (orientation == RecyclerView.HORIZONTAL) {
            scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            // Rescale after super has moved the children, so scaleChildren() reads their new positions.
            scaleChildren()
        }
        return scrolled
    }

    constructor(context: Context) : super(context) {
        // At construction there are no children yet, so this call changes nothing.
        init()
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout) {
        init()
    }

    // The distance away from the center of the view to begin the shrinking process, measured as a percentage away from the center of the RecyclerView.
    private val mShrinkDistance = 0.6f

    fun init() {
        scaleChildren()
    }

    fun scaleChildren() {
        // RecyclerView center X
        val midpoint = width / 2f
        // Maximum distance before a view becomes fully shrunken
        val shrinkToDist = midpoint * mShrinkDistance
        // Minimum scale: 1 minus mShrinkAmount
        val scaleRange = 1f - mShrinkAmount

        for (i in 0 until childCount) {
            getChildAt(i)?.let { view ->
                val viewLeft = getDecoratedLeft(view)
                val viewRight = getDecoratedRight(view)
                // Center X of the view
                val viewCenter = (viewLeft + viewRight) / 2f
                // Distance between the view center and the RecyclerView center
                val diff = abs(midpoint - viewCenter)
                // Fraction of the maximum shrink distance (0 at the center, 1 at shrinkToDist and beyond)
                val scaleSub = Math.min(shrinkToDist, diff) / shrinkToDist
                // Scale runs from 1 at the center down to 1 - mShrinkAmount. With width 1000:
                // center 500, shrinkToDist 300. A view centered at 650 gives diff 150, scaleSub
                // 0.5 and scale 0.85. At diff 300 or more the scale stays 0.7.
                val scale = 1f + (scaleRange - 1f) * scaleSub

                // Only the text view is scaled. The whole item is faded by the same value, so far
                // items sit at 0.7 alpha.
                view.findViewById<AppCompatTextView>(R.id.playercount_item_tv)?.scaleX = scale
                view.findViewById<AppCompatTextView>(R.id.playercount_item_tv)?.scaleY = scale

                view.alpha = scale
            }
        }
    }
}
