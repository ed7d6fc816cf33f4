package club.dalvevan.happy_grill.config.icon_change

import android.content.Context
import club.dalvevan.happy_grill.config.icon_change.aliases.DefaultAlias
import club.dalvevan.happy_grill.config.icon_change.aliases.NewYearAlias
import java.util.Calendar
import javax.inject.Inject

/**
 * Switches the launcher icon to the alias of the season; run when the app goes to the background,
 * so the launcher does not lose the running app's icon while it is used.
 */
class IconChangeHelper @Inject constructor(private val context: Context) {

    fun init(calendar: Calendar = Calendar.getInstance()) {
        val manager = IconChangeManager(context)
        val aliases = listOf(NewYearAlias(context), DefaultAlias(context))
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val actual = aliases.first { it.isActual(month, day) }
        if (!manager.isEnabled(actual)) manager.enable(actual, aliases)
    }
}
