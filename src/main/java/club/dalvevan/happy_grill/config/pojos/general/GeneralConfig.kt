/*
 * Gson maps the JSON keys, with @SerializedName renaming the snake_case ones; the has...Tab
 * properties are answered from pages.
 */
package club.dalvevan.happy_grill.config.pojos.general

import club.dalvevan.happy_grill.config.NavTabsType
import com.google.gson.annotations.SerializedName

/**
 * The "android" part of the app's config: its screens and tabs and the delivery options.
 */
data class GeneralConfig(
    var pages: Pages,
    @SerializedName("delivery_is_network")
    val deliveryIsNetwork: Boolean = false,
    @SerializedName("show_delivery_price")
    val isShowDeliveryPrice: Boolean = false,
    val currency: String = "UAH",
    @SerializedName("backend_api")
    val backendApi: BackendApi? = null
) {
    /**
     * Each getter recomputes from pages on every read, so assigning a new pages value changes all
     * five answers.
     */
    val hasHistoryTab: Boolean get() = pages.hasTab(NavTabsType.HISTORY)
    val hasMoreTab: Boolean get() = pages.hasTab(NavTabsType.MORE)
    val hasGuestTab: Boolean get() = pages.hasTab(NavTabsType.GUEST_CARD)
    val hasMoneyboxTab: Boolean get() = pages.hasTab(NavTabsType.MONEYBOX)
    val hasDeliveryLinkTab: Boolean get() = pages.hasTab(NavTabsType.DELIVERY_LINK)
}
