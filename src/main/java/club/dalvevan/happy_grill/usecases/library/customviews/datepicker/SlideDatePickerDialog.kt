/*
 * Shows the platform DatePickerDialog within optional bounds and reports a confirmed date through
 * a callback. The nested Builder writes straight into the fields of one fragment instance, and
 * onCreateDialog reads them when the dialog is created, so every setter must run before the dialog
 * is shown.
 */
package club.dalvevan.happy_grill.usecases.library.customviews.datepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Locale

/**
 * A date picker limited to [startDate, endDate], opened on the preselected date; confirming hands
 * the chosen date to the callback.
 */
class SlideDatePickerDialog : DialogFragment() {

    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    /**
     * Defaults to the moment the fragment is created, so without a preselected date the picker
     * opens on today.
     */
    private var preselectedDate: Calendar = Calendar.getInstance()
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var callback: SlideDatePickerDialogCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No date-set listener is given; the chosen date leaves only through the positive button
        // set below.
        val dialog = DatePickerDialog(
            requireContext(), null,
            preselectedDate.get(Calendar.YEAR), preselectedDate.get(Calendar.MONTH), preselectedDate.get(Calendar.DAY_OF_MONTH)
        )
        // A null bound leaves that side of the range as the picker has it.
        startDate?.let { dialog.datePicker.minDate = it.timeInMillis }
        endDate?.let { dialog.datePicker.maxDate = it.timeInMillis }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirmText ?: getString(android.R.string.ok)) { _, _ ->
            val picker = dialog.datePicker
            // Only year, month and day are replaced, so the calendar keeps the current time of
            // day.
            val calendar = Calendar.getInstance().apply { set(picker.year, picker.month, picker.dayOfMonth) }
            // DatePicker months count from 0: picker month 2 is reported as 3.
            callback?.onPositiveClick(picker.dayOfMonth, picker.month + 1, picker.year, calendar)
        }
        // Cancel only closes the dialog; the callback is not called.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText ?: getString(android.R.string.cancel)) { _, _ -> }
        return dialog
    }

    class Builder {
        /**
         * Every setter writes into this one instance and build returns it, so building twice
         * yields the same fragment.
         */
        private val dialog = SlideDatePickerDialog()

        fun setStartDate(date: Calendar) = apply { dialog.startDate = date }
        fun setEndDate(date: Calendar) = apply { dialog.endDate = date }
        fun setPreselectedDate(date: Calendar) = apply { dialog.preselectedDate = date }
        fun setLocale(locale: Locale) = this
        fun setThemeColor(color: Int) = this
        fun setHeaderTextColor(color: Int) = this
        fun setHeaderDateFormat(format: String) = this
        fun setShowYear(show: Boolean) = this
        fun setItemTextColor(color: Int) = this
        fun setCancelText(text: String) = apply { dialog.cancelText = text }
        fun setConfirmText(text: String) = apply { dialog.confirmText = text }
        fun setCallback(callback: SlideDatePickerDialogCallback) = apply { dialog.callback = callback }
        fun build(): DialogFragment = dialog
    }
}
