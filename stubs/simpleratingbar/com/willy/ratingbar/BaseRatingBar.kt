// Stand-in for SimpleRatingBar's BaseRatingBar (the library is not served here): a row of five
// stars drawn as circles, filled up to the rating; a tap or drag sets the rating to the star
// under the finger.
package com.willy.ratingbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil

open class BaseRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var numStars: Int = 5

    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, numStars.toFloat())
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val star = (40 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(star * numStars, widthMeasureSpec), resolveSize(star, heightMeasureSpec))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width == 0) return false
        rating = ceil(event.x / width * numStars).coerceAtLeast(1f)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val size = width.toFloat() / numStars
        for (i in 0 until numStars) {
            paint.style = if (i < rating) Paint.Style.FILL else Paint.Style.STROKE
            paint.color = Color.rgb(0xF5, 0xA6, 0x23)
            canvas.drawCircle(size * i + size / 2, height / 2f, minOf(size, height.toFloat()) / 2.5f, paint)
        }
    }
}
