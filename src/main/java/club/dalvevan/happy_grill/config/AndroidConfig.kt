/*
 * Root Gson model of the config JSON: its top-level "android" object becomes generalConfig.
 */
package club.dalvevan.happy_grill.config

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AndroidConfig(
    @Expose @SerializedName("android") var generalConfig: GeneralConfig
)
