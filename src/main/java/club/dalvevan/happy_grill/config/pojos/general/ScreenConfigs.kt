package club.dalvevan.happy_grill.config.pojos.general

import club.dalvevan.happy_grill.models.Action
import club.dalvevan.happy_grill.models.SectionType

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

/** The main screen's blocks: the greeting with the user's data, then the sections in order. */
data class Main(
    val hasUserInfo: Boolean,
    val sections: List<Section>
)

/** A block of the main screen, of the kind of its first item, with its header and its "all" link. */
data class Section(
    val items: List<SectionType>,
    val translations: Translations,
    val topLink: TopLink,
    val showHeaders: Boolean,
    val options: SectionOptions?
)

data class Translations(val title: String?)

data class TopLink(val translations: Translations)

data class SectionOptions(
    val actions: List<Action>?,
    val backgroundUrl: String?,
    val isShowCategoriesTitle: Boolean?
)
