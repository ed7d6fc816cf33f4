/*
 * Works out today's orderable time window from a per-weekday list of opening hours.
 * updateTimeRange runs at construction and can be called again. It picks today's entry, turns its
 * HH:mm start and end into dates on the current day and derives minTime and maxTime from them.
 * Both are null when no order can still be placed.
 */
package club.dalvevan.happy_grill.view.delivery.checkout.timepicker

import club.dalvevan.happy_grill.models.WorkingStatusProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EstablishmentWorkTimeRange(
    val times: List<WorkingStatusProvider>,
    private val minutesOffset: Int = 10,
    private val format: SimpleDateFormat = SimpleDateFormat(
        "HH:mm",
        Locale.US
    )
) {
    var minTime: Date? = null
        private set
    var maxTime: Date? = null
        private set

    init {
        updateTimeRange()
    }

    fun updateTimeRange() {
        val currentTime = Date()
        val timeRange = makeDatesForTime(currentTime, timeForDate(currentTime))
        // An end that is not after the start, such as the 00:00 used for a missing end, is pushed
        // to the end of the day.
        if (timeRange.second.time <= timeRange.first.time) {
            timeRange.second.setEndOfDay()
        }
        if (timeRange.first.time < currentTime.time && currentTime.time < timeRange.second.time) {
            timeRange.first.time = currentTime.time
        }
        val minimumFutureTime = currentTime.offsetMinutes(minutesOffset)
        when {
            // Before opening, the window starts minutesOffset after opening, so hours of
            // 10:00–22:00 at 9:00 give 10:10 to 22:00. At 12:00 the start has already been moved
            // to now, so the next branch gives 12:10.
            currentTime.time < timeRange.first.time -> {
                minTime = timeRange.first.offsetMinutes(minutesOffset)
                maxTime = timeRange.second
            }
            minimumFutureTime.isInRange(timeRange.first, timeRange.second) -> {
                minTime = minimumFutureTime
                maxTime = timeRange.second
            }
            else -> {
                minTime = null
                maxTime = null
            }
        }
    }

    fun isTimeRangeReady() = minTime != null && maxTime != null

    fun isDateInRange(date: Date? = Date()): Boolean {
        if (date == null || !isTimeRangeReady()) return false
        return date.isInRange(minTime!!, maxTime!!)
    }

    private fun makeDatesForTime(updatesDate: Date, time: WorkingStatusProvider) = Pair(
        dateFromTimeString(updatesDate, time.rawStartTime ?: "00:00"),
        dateFromTimeString(updatesDate, time.rawEndTime ?: "00:00")
    )

    private fun dateFromTimeString(forDate: Date, time: String) =
        format.parse(time)?.let { forDate.withTime(it) }
            ?: throw IllegalArgumentException("Time incorrect format: $time")

    private fun timeForDate(date: Date, offsetDays: Int = 0) =
        times[timeIndexForDate(date, offsetDays)]

    /**
     * Counts from Monday: with seven entries, Monday maps to 0 and Sunday to 6. A negative offset
     * first adds whole weeks so the sum stays non-negative, e.g. Sunday with -8 gives 1-2+7-8+14 =
     * 12, which is index 5.
     */
    private fun timeIndexForDate(date: Date, offsetDays: Int = 0) =
        (date.calendar()[Calendar.DAY_OF_WEEK] - Calendar.MONDAY + 7 + offsetDays +
                (if (offsetDays < 0) (-offsetDays) / 7 + 1 else 0) * 7) % times.size
}
