/*
 * Gson model holding the login screen's logo view settings, read from "logo".
 */
package club.dalvevan.happy_grill.config.pojos.general

import club.dalvevan.happy_grill.config.ViewConfig

import com.google.gson.annotations.SerializedName

data class ScreenLoginConfig(
    @SerializedName("logo")
    val logoConfig: ViewConfig
)
