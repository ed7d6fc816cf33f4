package club.dalvevan.happy_grill.config

/**
 * How one view of a configurable screen looks: hidden or shown, and an optional image by name.
 */
data class ViewConfig(
    val visible: Boolean?,
    val image: String?
)
