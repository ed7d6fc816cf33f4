package club.dalvevan.happy_grill.config.pojos.general

import com.google.gson.annotations.SerializedName

/**
 * Configurable Screens section holds configuration for each screen like Login/Register/etc.
 */
data class ConfigurableScreens(
    @SerializedName("login")
    val screenConfigLogin: ScreenLoginConfig,
    @SerializedName("registration")
    val registration: Registration,
    @SerializedName("profile")
    val profile: Profile,
    @SerializedName("confirm")
    val confirm: ConfirmConfig?,
    @SerializedName("delivery")
    val delivery: DeliveryConfig?,
    @SerializedName("delivery_link")
    val deliveryLink: DeliveryLinkConfig?,
    @SerializedName("country")
    val country: CountryConfig?,
    @SerializedName("main")
    val main: Main?,
)
