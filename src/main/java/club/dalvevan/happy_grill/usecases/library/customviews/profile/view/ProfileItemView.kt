/*
 * Builds one form field in code around an AppCompatEditText, with an optional icon at its end.
 * Every text change, whether typed or set by the list dialog or the field's action, goes through
 * one TextWatcher. That watcher marks the field changed, recolours the underline and calls
 * onChanged, which ProfileLayout forwards. ProfileDataManager reads text and isValid.
 */
package club.dalvevan.happy_grill.usecases.library.customviews.profile.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import club.dalvevan.happy_grill.R

/**
 * One field of a profile form: typed text (TEXT), a value set by the field's own action, e.g. a
 * date picker (NOT_TEXT), or a value chosen from a list (SPINNER). Its underline takes the error
 * colour while the value is invalid.
 */
@SuppressLint("ViewConstructor")
class ProfileItemView(
    context: Context,
    val data: ProfileItemData,
    mode: ProfileEditModel,
    private val onChanged: () -> Unit
) : FrameLayout(context) {

    val editText = AppCompatEditText(context)
    private val icon = AppCompatImageView(context)
    /**
     * Starts true in EDIT mode, so showState can show an error at once; in CREATE mode it becomes
     * true on the first text change.
     */
    private var changed = mode == ProfileEditModel.EDIT

    /**
     * An empty field reads as an empty string, never null.
     */
    val text: String get() = editText.text?.toString().orEmpty()

    val isValid: Boolean get() = data.validateFun(text)

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.default_margin_padding)
        editText.hint = data.hint
        // Set before the TextWatcher is added, so the initial value neither marks the field
        // changed nor calls onChanged.
        editText.setText(data.value)
        editText.setTextColor(data.color)
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        data.drawable?.let {
            icon.setImageResource(it)
            icon.setOnClickListener(data.onDrawableClicked)
            addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
            // The wider end padding keeps the text from running under the icon.
            editText.setPadding(editText.paddingLeft, editText.paddingTop, padding * 2, editText.paddingBottom)
        }
        if (data.mode != ProfileItemMode.TEXT) {
            // Without focus or a cursor the user cannot type here; the value changes through
            // onClick.
            editText.isFocusable = false
            editText.isCursorVisible = false
            if (data.editable) editText.setOnClickListener { onClick() }
        } else {
            editText.isEnabled = data.editable
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                changed = true
                showState()
                onChanged()
            }
        })
        showState()
    }

    private fun onClick() {
        if (data.mode == ProfileItemMode.SPINNER) {
            // Without a list, a tap does nothing.
            val values = data.valuesList ?: return
            AlertDialog.Builder(context)
                .setTitle(data.hint)
                .setItems(values) { _, which -> editText.setText(values[which]) }
                .show()
        } else {
            // The action gets the current text and both views, so it can set the new value itself,
            // and that change passes through the TextWatcher.
            data.onItemFromNonEditableClick(text, editText, icon)
        }
    }

    private fun showState() {
        // In CREATE mode an empty field that fails validation keeps the normal colour until the
        // user changes it; only then does it turn to errorColor.
        val color = if (changed && !isValid) data.errorColor else data.color
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color))
    }
}
