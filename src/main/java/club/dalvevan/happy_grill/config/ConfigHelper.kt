/*
 * Loads an AndroidConfig from a bundled JSON resource with Gson.
 */
package club.dalvevan.happy_grill.config

import android.content.Context
import club.dalvevan.happy_grill.config.navigation.loadJSONFromAsset
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigHelper @Inject constructor() {

    /**
     * Never written by getConfig; it holds only what callers assign.
     */
    var config: AndroidConfig? = null

    /**
     * Parses afresh on every call, with no caching.
     */
    fun getConfig(context: Context, resId: Int): AndroidConfig {
        return Gson().fromJson(
            loadJSONFromAsset(context, resId),
            object : TypeToken<AndroidConfig>() {}.type
        )
    }

}
