package club.dalvevan.happy_grill.usecases.library.customviews.bubblepopup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** A hint bubble shown next to a view; a tap outside closes it. */
class BubblePopupWindow(context: Context) : PopupWindow(context) {

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setBubbleView(bubbleLayout: BubbleLayout) {
        contentView = bubbleLayout
    }

    /** Below [anchor] for Gravity.BOTTOM, else beside it on the start side, [offset] px away. */
    fun show(anchor: View, gravity: Int, offset: Int) {
        if (gravity == Gravity.BOTTOM) {
            showAsDropDown(anchor, 0, offset)
        } else {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            showAsDropDown(anchor, -contentView.measuredWidth - offset, -anchor.height)
        }
    }
}
