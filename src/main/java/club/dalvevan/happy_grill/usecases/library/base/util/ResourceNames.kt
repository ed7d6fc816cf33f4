package club.dalvevan.happy_grill.usecases.library.base.util

import android.content.Context

/** The id of the drawable called [name], or null when the app has none. */
fun Context.getDrawableIdByName(name: String): Int? =
    resources.getIdentifier(name, "drawable", packageName).takeIf { it != 0 }

/** The string called [name], or null when the app has none. */
fun Context.getStringByResName(name: String): String? =
    resources.getIdentifier(name, "string", packageName).takeIf { it != 0 }?.let { getString(it) }
