/*
 * Holds the dev and prod backend strings read from matching JSON keys.
 */
package club.dalvevan.happy_grill.config.pojos.general

import com.google.gson.annotations.SerializedName

data class BackendApi(
    @SerializedName("dev") val dev: String,
    @SerializedName("prod") val prod: String
)
