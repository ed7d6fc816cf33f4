/*
 * Click listener that runs onOneClick on a click and then ignores clicks until a handler resets it
 * two seconds later.
 */
package club.dalvevan.happy_grill.usecases.library.base.usecases

import android.os.Handler
import android.view.View

class OnOneClickListener(private val onOneClick: (View) -> Unit) : View.OnClickListener {
    private var clickable = true

    companion object {
        const val NEXT_CLICK_DELAY: Long = 2_000
    }

    override fun onClick(v: View) {
        if (clickable) {
            clickable = false
            onOneClick(v)
            Handler().postDelayed({ reset() }, NEXT_CLICK_DELAY)
        }
    }

    private fun reset() {
        clickable = true
    }
}
