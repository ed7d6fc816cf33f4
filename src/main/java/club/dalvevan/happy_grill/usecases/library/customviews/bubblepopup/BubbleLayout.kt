package club.dalvevan.happy_grill.usecases.library.customviews.bubblepopup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The content of a [BubblePopupWindow]; its look comes from the layout that declares it. */
class BubbleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
