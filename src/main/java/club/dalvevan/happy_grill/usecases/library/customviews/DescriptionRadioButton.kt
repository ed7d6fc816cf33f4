package club.dalvevan.happy_grill.usecases.library.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/** A radio button with a title and a description under it, and an extra action on a tap when it is already chosen. */
class DescriptionRadioButton(context: Context, attrs: AttributeSet? = null) : AppCompatRadioButton(context, attrs) {
    private var title: CharSequence = text
    private var description = ""
    private var additionalClickListener: () -> Unit = {}

    /** The id its RadioGroup reports when it is checked. */
    fun getID(): Int = id

    fun setTitle(title: String) {
        this.title = title
        show()
    }

    fun setDescription(description: String) {
        this.description = description
        show()
    }

    fun setAdditionalClickListener(listener: () -> Unit) {
        additionalClickListener = listener
    }

    fun enable() {
        isEnabled = true
    }

    fun disable() {
        isEnabled = false
    }

    fun isButtonEnabled() = isEnabled

    override fun performClick(): Boolean {
        val wasChecked = isChecked
        return super.performClick().also { if (wasChecked && isEnabled) additionalClickListener() }
    }

    private fun show() {
        text = if (description.isEmpty()) title else "$title\n$description"
    }
}
