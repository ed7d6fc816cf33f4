/*
 * Extension helpers for dialog styling and for resolving a language item's display title and flag
 * icon by resource name.
 */
package club.dalvevan.happy_grill.view.profile

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.DisplayMetrics

import club.dalvevan.happy_grill.config.LanguageItem
import club.dalvevan.happy_grill.usecases.library.base.util.getDrawableIdByName
import club.dalvevan.happy_grill.usecases.library.base.util.getStringByResName

/**
 * Layers an empty drawable over a white rectangle whose top is inset by the display height in
 * pixels. The white layer therefore only fills window area below that height, e.g. from y=1920 on
 * a 1920-pixel display. Does nothing when the dialog has no window.
 */
fun Dialog.setWhiteNavigationBar(dialog: Dialog = this) {
    dialog.window?.let { window ->
        val metrics = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(metrics)

        val dimDrawable = GradientDrawable()

        val navigationBarDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
        }

        val layers = arrayOf<Drawable>(dimDrawable, navigationBarDrawable)

        val windowBackground = LayerDrawable(layers)
        windowBackground.setLayerInsetTop(1, metrics.heightPixels)

        window.setBackgroundDrawable(windowBackground)
    }
}

/**
 * Looks up the string resource "language_<code>" (e.g. "language_en"). Falls back to the raw code
 * when the context is null or the lookup yields null.
 */
fun LanguageItem.getTitle(context: Context?): String {
    return context?.getStringByResName("language_${this.code}") ?: this.code
}

/**
 * Returns null when the context is null; otherwise it is whatever the drawable lookup for
 * "ic_flag_<code>" gives.
 */
fun LanguageItem.getIcon(context: Context?): Int? {
    return context?.getDrawableIdByName("ic_flag_${this.code}")
}
