package club.dalvevan.happy_grill.config.pojos.general

/** Checkout options of the config. */
data class DeliveryConfig(
    val hasCallback: Boolean?,
    val callback: Boolean?
)

/** The delivery-partners screen of the config. */
data class DeliveryLinkConfig(
    val links: List<String>?
)

/** Phone pattern, currency and privacy policy of the country the app serves. */
data class CountryConfig(
    val phonePattern: String?,
    val privacyPolicyUrl: String?,
    val languages: List<String>?
)

/** The main screen's blocks. */
data class Main(
    val hasUserInfo: Boolean
)
