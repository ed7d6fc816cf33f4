/*
 * Wraps a text field declared as its child and lets callers attach text listeners to it.
 */
package club.dalvevan.happy_grill.usecases.library.customviews

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

/** A search field: the EditText it holds is its [inputView]. */
class SearchLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Searched anew on each read, among direct children only; the first EditText wins, and null
     * means there is none.
     */
    val inputView: EditText? get() = (0 until childCount).map(::getChildAt).filterIsInstance<EditText>().firstOrNull()

    fun attachTextWatcher(textWatcher: TextWatcher) {
        inputView?.addTextChangedListener(textWatcher)
    }
}
