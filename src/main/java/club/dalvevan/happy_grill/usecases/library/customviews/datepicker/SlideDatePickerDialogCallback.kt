/*
 * Receives the date confirmed in SlideDatePickerDialog, both as separate fields and as a Calendar.
 */
package club.dalvevan.happy_grill.usecases.library.customviews.datepicker

import android.os.Parcelable
import java.util.Calendar

interface SlideDatePickerDialogCallback : Parcelable {
    /** month is 1-based. */
    fun onPositiveClick(day: Int, month: Int, year: Int, calendar: Calendar)
}
