package club.dalvevan.happy_grill.view.delivery.checkout.timepicker

import club.dalvevan.happy_grill.models.WorkingStatusProvider
import club.dalvevan.happy_grill.models.covers
import java.util.Calendar
import java.util.Date

/** Whether this time falls in its day's working interval of [workTimes] (weekdays, Monday first). */
fun Date.isInRange(workTimes: List<WorkingStatusProvider>): Boolean = workTimes.covers(this)

fun Date.isInRange(start: Date, end: Date): Boolean = !before(start) && !after(end)

fun Date.calendar(): Calendar = Calendar.getInstance().also { it.time = this }

fun Date.offsetMinutes(minutes: Int) = Date(time + minutes * 60000L)

fun Date.offsetDay(days: Int): Date = calendar().apply { add(Calendar.DAY_OF_YEAR, days) }.time

/** Moves this date (in place) to the last moment of its day. */
fun Date.setEndOfDay() {
    time = calendar().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999) }.timeInMillis
}

/** This date's day at the hour and minute of [time]. */
fun Date.withTime(time: Date): Date = calendar().apply {
    val clock = time.calendar()
    set(Calendar.HOUR_OF_DAY, clock[Calendar.HOUR_OF_DAY]); set(Calendar.MINUTE, clock[Calendar.MINUTE]); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}.time
