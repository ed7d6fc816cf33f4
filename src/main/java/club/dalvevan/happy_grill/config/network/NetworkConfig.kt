/*
 * Holds the pages section Gson reads from server JSON and hands it to a GeneralConfig.
 */
package club.dalvevan.happy_grill.config.network

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.config.pojos.general.Pages

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NetworkConfig(
	@SerializedName("pages")
	@Expose
	val pages: Pages
) {
	fun updateGeneralConfig(config: GeneralConfig) {
		// Replaces the config's existing pages reference outright; nothing is merged.
		config.pages = pages
	}
}
