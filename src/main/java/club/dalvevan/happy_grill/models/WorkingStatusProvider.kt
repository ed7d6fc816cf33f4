package club.dalvevan.happy_grill.models

import java.util.Calendar
import java.util.Date

/** One day of a schedule: opening and closing time as "HH:mm" (a missing one counts as "00:00"). */
interface WorkingStatusProvider {
    val rawStartTime: String?
    val rawEndTime: String?
}

/**
 * The entry for [date]'s weekday, Monday first (as EstablishmentWorkTimeRange counts), or null for
 * an empty schedule.
 */
fun List<WorkingStatusProvider>.forDay(date: Date): WorkingStatusProvider? {
    if (isEmpty()) return null
    val dayOfWeek = Calendar.getInstance().apply { time = date }[Calendar.DAY_OF_WEEK]
    return this[(dayOfWeek - Calendar.MONDAY + 7) % size]
}

/** Opening and closing on [date]'s day; a closing at or before the opening means the end of that day. */
fun WorkingStatusProvider.intervalOn(date: Date): Pair<Date, Date> {
    fun at(time: String?): Date {
        val (hours, minutes) = (time ?: "00:00").split(":").map { it.trim().toInt() }
        return Calendar.getInstance().apply {
            this.time = date
            set(Calendar.HOUR_OF_DAY, hours)
            set(Calendar.MINUTE, minutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }
    val start = at(rawStartTime)
    val end = at(rawEndTime).takeIf { it.after(start) }
        ?: Calendar.getInstance().apply { time = at("23:59"); set(Calendar.SECOND, 59) }.time
    return start to end
}

/** Whether [date] falls in the working interval of its day. */
fun List<WorkingStatusProvider>.covers(date: Date): Boolean =
    forDay(date)?.intervalOn(date)?.let { (start, end) -> !date.before(start) && !date.after(end) } ?: false
