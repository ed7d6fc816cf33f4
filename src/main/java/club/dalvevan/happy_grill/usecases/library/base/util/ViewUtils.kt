package club.dalvevan.happy_grill.usecases.library.base.util

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.EditText

fun Int.toBoolean(): Boolean = this != 0

/** 1 for true, 0 for false. */
fun Boolean.toInt(): Int = if (this) 1 else 0

/** Lets a multi-line field scroll its own text while the screen around it scrolls too. */
@SuppressLint("ClickableViewAccessibility")
fun EditText.applyInternalScroll() {
    setOnTouchListener { view, event ->
        view.parent.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
        false
    }
}
