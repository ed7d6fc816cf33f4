package club.dalvevan.happy_grill.utils

import android.app.Activity

/** The card number as shown under its code, and the screen brightness while the code is shown. */
object QrUtils {
    /** "123456789012" -> "1234 5678 9012". */
    fun formatCardNumber(number: String): String = number.chunked(4).joinToString(" ")

    /** The window's brightness override (-1: the system's). */
    fun getBrightness(activity: Activity): Float = activity.window.attributes.screenBrightness

    fun setBrightness(brightness: Float, activity: Activity) {
        activity.window.attributes = activity.window.attributes.apply { screenBrightness = brightness }
    }
}
