/*
 * Publishes the app's dynamic launcher shortcuts, and the general config decides whether the
 * guest-card one is included. shortcut() builds each ShortcutInfo, using one string both as the
 * shortcut id and as the intent extra.
 */
package club.dalvevan.happy_grill.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.NavTabsType
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.view.activity.MainActivity

/**
 * Launcher shortcuts of a signed-in user: the guest card and the order history; each opens
 * MainActivity with its "shortcuts_key".
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
class ShortcutHelper(
    private val context: Context,
    private val manager: ShortcutManager,
    private val generalConfig: GeneralConfig
) {
    fun initShortcuts() {
        val shortcuts = mutableListOf<ShortcutInfo>()
        // The guest-card shortcut is offered only when the config has that tab.
        if (generalConfig.pages.hasTab(NavTabsType.GUEST_CARD)) {
            shortcuts += shortcut(R.string.show_guest_card, R.string.shortcut_guest_card, R.drawable.ic_shortcut_card)
        }
        shortcuts += shortcut(R.string.show_history, R.string.shortcut_history, R.drawable.ic_shortcut_history)
        // Replaces every dynamic shortcut published before, so calling this again adds no
        // duplicates.
        manager.dynamicShortcuts = shortcuts
    }

    fun removeShortcuts() {
        manager.removeAllDynamicShortcuts()
    }

    private fun shortcut(key: Int, label: Int, icon: Int): ShortcutInfo {
        val id = context.getString(key)
        // ShortcutInfo requires an intent that has an action, hence ACTION_VIEW.
        val intent = Intent(context, MainActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .putExtra("shortcuts_key", id)
        return ShortcutInfo.Builder(context, id)
            .setShortLabel(context.getString(label))
            .setIcon(Icon.createWithResource(context, icon))
            .setIntent(intent)
            .build()
    }
}
