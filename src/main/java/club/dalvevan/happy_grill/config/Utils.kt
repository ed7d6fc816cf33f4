package club.dalvevan.happy_grill.config

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Drawables looked up by resource name, as the config names them.
 */
object Utils {
    fun getDrawableRes(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    fun getDrawable(context: Context, name: String): Drawable? =
        getDrawableRes(context, name).takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }
}
