/*
 * The everyday launcher alias, which matches every date.
 */
package club.dalvevan.happy_grill.config.icon_change.aliases

import android.content.ComponentName
import android.content.Context
import javax.inject.Inject

/** The launcher alias with the everyday icon. */
class DefaultAlias @Inject constructor(context: Context) :
    AppIconAlias(ComponentName(context, "club.dalvevan.happy_grill.DefaultAlias")) {
    /**
     * Keeps IconChangeHelper's first { } from throwing when no seasonal alias matches.
     */
    override fun isActual(month: Int, day: Int) = true
}
