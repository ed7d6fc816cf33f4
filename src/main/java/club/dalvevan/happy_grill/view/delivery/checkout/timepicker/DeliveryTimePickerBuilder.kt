/*
 * Builds a bottom-sheet time picker dialog limited to an EstablishmentWorkTimeRange. The
 * constructor sets minTime and maxTime and passes them to the dialog as its date bounds. The
 * display listener then stores the picker, selects defaultDate and re-applies both bounds on each
 * change. Raising the minimum through defaultDate works only after the picker has been displayed.
 */
package club.dalvevan.happy_grill.view.delivery.checkout.timepicker

import android.content.Context
import androidx.core.content.ContextCompat
import club.dalvevan.happy_grill.R
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import java.util.Calendar
import java.util.Date

class DeliveryTimePickerBuilder(
    context: Context,
    private val timeRange: EstablishmentWorkTimeRange
) : SingleDateAndTimePickerDialog.Builder(context) {
    var defaultDate: Date? = null
        private set

    private var nearMinTime: Date? = null
    private var minTime: Calendar = Calendar.getInstance()
    /**
     * When the range has no maximum, the upper bound stays at offsetDay(7) from the moment of
     * construction.
     */
    private var maxTime: Calendar = minTime.time.offsetDay(7).calendar()
    private var timePicker: SingleDateAndTimePicker? = null

    init {
        timeRange.minTime?.calendar()?.let { date -> minTime = date }
        // One minute is taken off the range's end, so a closing time of 22:00 gives a last choice
        // of 21:59.
        timeRange.maxTime?.offsetMinutes(-1)?.calendar()?.let { date -> maxTime = date }
        defaultDate = minTime.time
        curved()
        bottomSheet()
        minDateRange(minTime.time)
        maxDateRange(maxTime.time)
        minutesStep(5)
        displayAmPm(false)
        displayDays(false)
        mainColor(ContextCompat.getColor(context, R.color.text))
        backgroundColor(ContextCompat.getColor(context, R.color.background))
        displayListener { timePicker: SingleDateAndTimePicker ->
            this.timePicker = timePicker
            timePicker.selectDate((defaultDate ?: timePicker.date).calendar())
            timePicker.addOnDateChangedListener { _, _ -> // Re-apply the current bounds whenever the date changes
                timePicker.maxDate = maxTime.time
                timePicker.minDate = minTime.time
            }
        }
    }

    override fun defaultDate(defaultDate: Date?): SingleDateAndTimePickerDialog.Builder {
        // Only a null date or one inside minTime..maxTime is stored and may lift the minimum; any
        // other date goes to the dialog without being kept.
        if (defaultDate == null || defaultDate >= minTime.time && defaultDate <= maxTime.time) {
            updateMinimumTime()
            this.defaultDate = defaultDate
            return super.defaultDate(defaultDate)
        }
        return super.defaultDate(defaultDate)
    }

    private fun updateMinimumTime() {
        val minTime = timeRange.minTime ?: return
        val selectedTime = timePicker?.date ?: return
        if (selectedTime < minTime) {
            changeMinimumTime(minTime)
        }
    }

    private fun changeMinimumTime(time: Date) {
        // A range with no end sets no upper bound.
        if (timeRange.maxTime?.let { time > it } == true) return
        this.minTime = time.calendar()
        // Reselects only when the new minimum is not before the last chosen one: a minimum of
        // 12:00 selects 12:01, and a repeated 12:00 then leaves the selection alone.
        if (nearMinTime == null || !time.before(nearMinTime)) {
            nearMinTime = time.offsetMinutes(1)
            timePicker?.selectDate(nearMinTime?.calendar())
        }
    }
}
