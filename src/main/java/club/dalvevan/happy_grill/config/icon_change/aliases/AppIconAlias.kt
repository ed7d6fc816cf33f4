package club.dalvevan.happy_grill.config.icon_change.aliases

import android.content.ComponentName

/** A launcher activity-alias of the manifest and the days it is to be shown on. */
abstract class AppIconAlias(val component: ComponentName) {
    /** month as in Calendar.MONTH, day of the month. */
    abstract fun isActual(month: Int, day: Int): Boolean
}
