/*
 * Provides app-wide configuration and helpers. The general config is read from a raw resource once
 * and cached, and country settings are derived from it once. The dialog helper, phone manager and
 * Glide manager are unscoped and created again for each injection.
 */
package club.dalvevan.happy_grill.di.modules

import android.content.Context
import androidx.core.content.ContextCompat
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.ConfigHelper
import club.dalvevan.happy_grill.config.CountrySettings
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.usecases.PhoneManager
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {

    /** The built-in config; InitActivity lays the server's over it. */
    @Provides
    @Singleton
    fun generalConfig(context: Context, configHelper: ConfigHelper): GeneralConfig =
        configHelper.getConfig(context, R.raw.application_config).generalConfig

    /** The app's background colour (GeneralIcons picks its drawables by it). */
    @Provides
    fun backgroundColor(context: Context): Int = ContextCompat.getColor(context, R.color.background)

    /**
     * Values are copied once, at first injection, so later changes to the config object do not
     * reach these settings.
     */
    @Provides
    @Singleton
    fun countrySettings(generalConfig: GeneralConfig): CountrySettings {
        val settings = CountrySettings()
        // Only fields present in the config's country section override CountrySettings' defaults;
        // with no country section, every default stands.
        generalConfig.pages.viewsConfig.country?.let { country ->
            country.phonePattern?.let { settings.phonePattern = it }
            country.privacyPolicyUrl?.let { settings.privacyPolicyUrl = it }
            country.languages?.let { settings.languages = it }
        }
        return settings
    }

    /**
     * Unscoped: every injection gets a new instance.
     */
    @Provides
    fun templateBeautyDialogHelper() = TemplateBeautyDialogHelper()

    @Provides
    fun phoneManager() = PhoneManager()

    /** Glide for the app's context; built on use, after App.onCreate has set Glide up. */
    @Provides
    fun glide(context: Context): RequestManager = Glide.with(context)
}
