package club.dalvevan.happy_grill.usecases.library.customviews

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/** Underlines the text and draws it, underline included, in [color]. */
class ColoredUnderlineSpan(private val color: Int) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.color = color
        tp.isUnderlineText = true
    }
}
