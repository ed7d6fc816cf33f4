/*
 * Starts the process: builds the Dagger component from this context and the base URL, injects its
 * own fields, then sets up localisation, logging, Glide and Places. The companion exposes the
 * component and icon set to code without an injector, readable only after onCreate assigns them.
 * As a process lifecycle observer it runs the icon-change helper's init whenever the whole app
 * goes to the background.
 */
package club.dalvevan.happy_grill

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import club.dalvevan.happy_grill.config.CountrySettings
import club.dalvevan.happy_grill.config.GeneralIcons
import club.dalvevan.happy_grill.config.UIConfigHelper
import club.dalvevan.happy_grill.config.icon_change.IconChangeHelper
import club.dalvevan.happy_grill.di.components.AppComponent
import club.dalvevan.happy_grill.di.components.DaggerAppComponent
import club.dalvevan.happy_grill.utils.logging.ReleaseTree
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.MemoryCategory
import com.eatery.lib.view.AnimationIcon
import com.google.android.libraries.places.api.Places
import com.yariksoffice.lingver.Lingver
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class App : Application(), HasActivityInjector, HasSupportFragmentInjector, LifecycleObserver {

    companion object {
        lateinit var generalIcons: GeneralIcons
        lateinit var appComponent: AppComponent
    }

    @Inject
    lateinit var generalIconsApp: GeneralIcons

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var uiConfigHelper: UIConfigHelper

    @Inject
    lateinit var countrySettings: CountrySettings

    @Inject
    lateinit var iconChangeHelper: IconChangeHelper


    /**
     * Process-wide ON_STOP, sent when the app's last visible activity stops rather than per
     * activity; it arrives only because onCreate registers this observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        iconChangeHelper.init()
        Timber.i("App is in background")
    }

    override fun onCreate() {
        super.onCreate()

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        Lingver.init(this, Locale.getDefault().language)
        Timber.plant(ReleaseTree())
        // Must come before inject below; until then every injected lateinit field throws on
        // access. The base URL string is passed now, so later reassigning Constants.baseUrl does
        // not reach this component.
        appComponent = DaggerAppComponent.builder()
            .context(this)
            .url(Constants.baseUrl)
            .build()
        appComponent.inject(this)

        // Configures the Glide singleton before the get call below would create it with defaults.
        Glide.init(applicationContext, GlideBuilder().setLogLevel(Log.DEBUG))
        Glide.get(applicationContext).setMemoryCategory(MemoryCategory.LOW)

        if (!Places.isInitialized()) {
            val ai = applicationContext.packageManager.getApplicationInfo(
                applicationContext.packageName,
                PackageManager.GET_META_DATA
            )
            // Manifest meta-data entry named by Constants.API_KEY; if it is absent, toString turns
            // the null into the text "null".
            val value = ai.metaData[Constants.API_KEY]
            val apiKey = value.toString()
            Places.initialize(applicationContext, apiKey)
        }

        // Initialised before being published to the companion, so readers of the companion field
        // get an icon set whose onCreate has already run.
        generalIconsApp.onCreate()
        generalIcons = generalIconsApp
        AnimationIcon.defaultColorsMap = hashMapOf(
            "Accent" to R.color.colorIconAccent,
            "AccentContent" to R.color.accentContent,
            "Background" to R.color.background,
            "Text" to R.color.text
        )

    }

    override fun activityInjector(): DispatchingAndroidInjector<Activity> = dispatchingAndroidInjector

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

}
