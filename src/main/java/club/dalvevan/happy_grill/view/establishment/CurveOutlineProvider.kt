/*
 * Outline provider that gives a view a rounded rectangle covering its full width and height, using
 * one fixed corner radius.
 */
package club.dalvevan.happy_grill.view.establishment

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

internal class CurveOutlineProvider(private val curveRadius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        // The view must be non-null or the !! throws; a null outline is ignored.
        outline?.setRoundRect(0, 0, view!!.width, view.height, curveRadius)
    }

}
