/*
 * Holds the navigation tabs and per-screen settings deserialized by Gson, and answers lookups: tab
 * queries scan the tab list by type, and profileHasField checks the profile screen's field list.
 */
package club.dalvevan.happy_grill.config.pojos.general

import club.dalvevan.happy_grill.config.NavTabsType
import club.dalvevan.happy_grill.config.pojos.BottomNavConfig
import club.dalvevan.happy_grill.usecases.library.customviews.other.FieldType

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Pages(
    val tabs: ArrayList<BottomNavConfig>,
    @SerializedName("configure")
    val viewsConfig: ConfigurableScreens,
    @SerializedName("center_is_circle")
    val bonusCardIsCircle: Boolean?
) {
    /**
     * Throws IllegalArgumentException when no tab has this type.
     */
    fun findTab(type: NavTabsType): BottomNavConfig =
        findTabOrNull(type)
        ?: throw IllegalArgumentException("No navigation item found in the config for type: $type")

    /**
     * If several tabs share a type, the first one in the list wins.
     */
    fun findTabOrNull(type: NavTabsType): BottomNavConfig? = tabs.firstOrNull { it.type == type }

    fun hasTab(type: NavTabsType): Boolean = findTabOrNull(type) != null

    fun profileHasField(type: FieldType): Boolean {
        return type in viewsConfig.profile.items
    }
}
