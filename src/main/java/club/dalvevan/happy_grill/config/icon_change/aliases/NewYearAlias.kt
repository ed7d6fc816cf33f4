package club.dalvevan.happy_grill.config.icon_change.aliases

import android.content.ComponentName
import android.content.Context
import java.util.Calendar
import javax.inject.Inject

/** The launcher alias with the festive icon, from 20 December to 14 January. */
class NewYearAlias @Inject constructor(context: Context) :
    AppIconAlias(ComponentName(context, "club.dalvevan.happy_grill.NewYearAlias")) {
    override fun isActual(month: Int, day: Int) =
        (month == Calendar.DECEMBER && day >= 20) || (month == Calendar.JANUARY && day <= 14)
}
