package club.dalvevan.happy_grill.usecases.library.basicextensions

import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

/** Calls [block] once, after the next layout, with the view (null if it was collected meanwhile). */
fun <T : View> T.applyGlobalLayoutListener(block: (T?) -> Unit) {
    val view = WeakReference(this)
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            block(view.get())
        }
    })
}
