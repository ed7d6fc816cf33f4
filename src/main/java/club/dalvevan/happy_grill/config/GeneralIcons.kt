package club.dalvevan.happy_grill.config

import android.content.Context
import androidx.core.graphics.ColorUtils
import club.dalvevan.happy_grill.R
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Placeholder and logo drawables that suit the app's background: dark ones on a light background,
 * light ones on a dark background.
 */
@Singleton
class GeneralIcons @Inject constructor(
    private val bgColor: Int,
    private val appContext: Context
) {
    var placeholderId: Int = R.drawable.placeholder_dark
        private set
    var eateryId: Int = R.drawable.eatery_logo_dark
        private set

    fun onCreate() {
        val lightBackground = ColorUtils.calculateLuminance(bgColor) > 0.5
        placeholderId = if (lightBackground) R.drawable.placeholder_dark else R.drawable.placeholder_light
        eateryId = if (lightBackground) R.drawable.eatery_logo_dark else R.drawable.eatery_logo_light
    }
}
