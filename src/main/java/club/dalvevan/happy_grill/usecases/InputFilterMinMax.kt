/*
 * An InputFilter that accepts an edit only when the resulting text parses as an Int between min
 * and max, in either order. Otherwise it drops the edit and calls outOfLimitCallback.
 */
package club.dalvevan.happy_grill.usecases

import android.text.InputFilter
import android.text.Spanned

class InputFilterMinMax(private val min: Int, val max: Int, private val outOfLimitCallback: () -> Unit) :
    InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            // Builds the text as it would be after the edit; for dest "12" with the cursor at 2
            // and source "5", this gives "125".
            val input = (dest.subSequence(0, dstart).toString() + source
                    + dest.subSequence(dend, dest.length))
            // An empty field counts as 0.
            val value = if (input.isEmpty()) 0 else input.toInt()
            if (isInRange(min, max, value)) {
                return null
            }
        } catch (nfe: NumberFormatException) {}
        outOfLimitCallback.invoke()
        return ""
    }

    private fun isInRange(a: Int, b: Int, c: Int): Boolean {
        return if (b > a) c in a..b else c in b..a
    }
}
