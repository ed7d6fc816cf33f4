package club.dalvevan.happy_grill.usecases.library.basicextensions

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView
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

/** Hands the resume, pause and destroy of [owner] (a fragment's view) on to this map view. */
fun MapView.followLifecycle(owner: LifecycleOwner) = owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) = this@followLifecycle.onResume()
    override fun onPause(owner: LifecycleOwner) = this@followLifecycle.onPause()
    override fun onDestroy(owner: LifecycleOwner) = this@followLifecycle.onDestroy()
})
