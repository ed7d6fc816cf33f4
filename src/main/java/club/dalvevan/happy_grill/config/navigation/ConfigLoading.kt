package club.dalvevan.happy_grill.config.navigation

import android.content.Context
import club.dalvevan.happy_grill.config.pojos.BottomNavConfig

/** Reads a raw resource (a JSON config) as text. */
fun loadJSONFromAsset(context: Context, resId: Int): String =
    context.resources.openRawResource(resId).bufferedReader().use { it.readText() }

/** The tab's title from the config, else the string "tab_<type>", else the type id. */
fun Context.getTitleByNavItemType(tab: BottomNavConfig): String =
    tab.title ?: resources.getIdentifier("tab_${tab.typeId}", "string", packageName)
        .takeIf { it != 0 }?.let { getString(it) } ?: tab.typeId.orEmpty()
