// Stand-in for the Lingver library (per-app locale), which the registry does not serve: keeps the
// chosen language in the app's preferences and applies it to the process and its resources.
package com.yariksoffice.lingver

import android.app.Application
import android.content.Context
import java.util.Locale

class Lingver private constructor(private val application: Application) {

    fun getLanguage(): String =
        application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language

    fun setLocale(context: Context, language: String) {
        application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_LANGUAGE, language).apply()
        apply(context, language)
        apply(application, language)
    }

    companion object {
        private const val PREFS = "lingver_stand_in"
        private const val KEY_LANGUAGE = "language"
        private var instance: Lingver? = null

        /**
         * Unlike the library, whose init refuses a second call and registers activity and
         * configuration callbacks, this stub replaces any earlier instance and only sets the
         * default locale and the application's resources.
         */
        @JvmStatic
        fun init(application: Application, defaultLanguage: String): Lingver {
            val lingver = Lingver(application)
            instance = lingver
            val prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            if (!prefs.contains(KEY_LANGUAGE)) prefs.edit().putString(KEY_LANGUAGE, defaultLanguage).apply()
            apply(application, lingver.getLanguage())
            return lingver
        }

        @JvmStatic
        fun getInstance(): Lingver = instance ?: throw IllegalStateException("Lingver.init was not called")

        @Suppress("DEPRECATION")
        private fun apply(context: Context, language: String) {
            val locale = Locale(language)
            Locale.setDefault(locale)
            val resources = context.resources
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
