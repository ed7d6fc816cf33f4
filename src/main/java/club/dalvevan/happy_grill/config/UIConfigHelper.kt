package club.dalvevan.happy_grill.config

import android.content.Context
import android.view.View
import android.widget.ImageView
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import javax.inject.Inject

/**
 * Applies the config of a screen to its views: the login screen's logo can be hidden or replaced.
 */
class UIConfigHelper @Inject constructor(
    private val appContext: Context,
    private val generalConfig: GeneralConfig
) {
    fun setViewState(view: View) {
        val logo = view.findViewById<ImageView>(R.id.fragment_login_logo) ?: return
        val config = generalConfig.pages.viewsConfig.screenConfigLogin.logoConfig
        logo.visibility = if (config.visible == false) View.GONE else View.VISIBLE
        config.image?.let { Utils.getDrawable(appContext, it) }?.let { logo.setImageDrawable(it) }
    }
}
