/*
 * Builds a profile row in code from an OtherItemData. Whether onSwitched is set decides between a
 * switch row and a plain clickable row. OtherLayout creates one per data item, and callers later
 * update the count and switch state through it.
 */
package club.dalvevan.happy_grill.usecases.library.customviews.other

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import club.dalvevan.happy_grill.R

/** A row of the profile screen: its title, an unread count and, for a switch row, the switch. */
@SuppressLint("ViewConstructor")
class OtherItemView(context: Context, val data: OtherItemData) : LinearLayout(context) {

    private val amount = AppCompatTextView(context)
    private val switch = SwitchCompat(context)

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.default_padding)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(padding, padding, padding, padding)
        addView(AppCompatTextView(context).apply {
            text = data.title
            setTextColor(ContextCompat.getColor(context, R.color.text))
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        amount.setTextColor(ContextCompat.getColor(context, R.color.accent))
        amount.visibility = View.GONE
        addView(amount)
        if (data.onSwitched != null) {
            addView(switch)
            listenToSwitch()
            // A tap on the row toggles the switch, which fires its listener, so data.onClick is
            // not used for switch rows.
            setOnClickListener { switch.toggle() }
        } else {
            setOnClickListener { data.onClick(it) }
        }
    }

    /** Shows [count] unread items; none hides the count. */
    fun setAmount(count: Int) {
        amount.text = count.toString()
        // A count of zero or less hides the view; the text is still set.
        amount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /** Sets the switch without reporting it as the user's change. */
    fun changeSwitchState(checked: Boolean) {
        // Detaching the listener first keeps this change from reaching onSwitched; listenToSwitch
        // attaches it again afterwards.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = checked
        listenToSwitch()
    }

    private fun listenToSwitch() {
        switch.setOnCheckedChangeListener { _, checked -> data.onSwitched?.invoke(checked) }
    }
}
