/*
 * Reads and sets the runtime enabled state of launcher aliases through PackageManager; enable
 * turns the given alias on and every other alias of the list off.
 */
package club.dalvevan.happy_grill.config.icon_change

import android.content.Context
import android.content.pm.PackageManager
import club.dalvevan.happy_grill.config.icon_change.aliases.AppIconAlias
import javax.inject.Inject

/**
 * Enables one launcher alias and disables the others, keeping the app running.
 */
class IconChangeManager @Inject constructor(private val context: Context) {

    /**
     * A runtime ENABLED or DISABLED setting decides the result; the default state falls back to
     * the manifest flag, read with MATCH_DISABLED_COMPONENTS so a disabled alias is still found.
     */
    fun isEnabled(alias: AppIconAlias): Boolean =
        when (context.packageManager.getComponentEnabledSetting(alias.component)) {
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED -> false
            else -> context.packageManager.getActivityInfo(alias.component, PackageManager.MATCH_DISABLED_COMPONENTS).enabled
        }

    fun enable(alias: AppIconAlias, all: List<AppIconAlias>) {
        all.forEach {
            // Compares by identity, so an equal but separate alias object leaves every entry
            // disabled.
            val state = if (it === alias) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            context.packageManager.setComponentEnabledSetting(it.component, state, PackageManager.DONT_KILL_APP)
        }
    }
}
