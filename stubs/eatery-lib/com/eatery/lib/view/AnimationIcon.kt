// Stand-in for the maker's AnimationIcon view (its library is not to be had): instead of playing
// the raw animation it is given, it draws a filled circle in the "Accent" colour of
// defaultColorsMap and keeps the animation's resource id.
package com.eatery.lib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

class AnimationIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    companion object {
        /** Colour names of the animations mapped to colour resource ids. */
        @JvmStatic
        var defaultColorsMap: HashMap<String, Int> = hashMapOf()
    }

    var animationId: Int = 0
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setAnimation(rawResId: Int) {
        animationId = rawResId
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animationId == 0) return
        paint.color = defaultColorsMap["Accent"]?.let { ContextCompat.getColor(context, it) } ?: 0xFFFF8800.toInt()
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
