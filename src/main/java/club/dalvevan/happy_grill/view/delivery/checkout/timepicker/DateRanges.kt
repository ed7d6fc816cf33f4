package club.dalvevan.happy_grill.view.delivery.checkout.timepicker

import club.dalvevan.happy_grill.models.WorkingStatusProvider
import club.dalvevan.happy_grill.models.covers
import java.util.Date

/** Whether this time falls in its day's working interval of [workTimes] (weekdays, Monday first). */
fun Date.isInRange(workTimes: List<WorkingStatusProvider>): Boolean = workTimes.covers(this)
