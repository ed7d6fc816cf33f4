package club.dalvevan.happy_grill.config

/**
 * Kinds of bottom-navigation tabs; type is the id used in the config's tabs list.
 */
enum class NavTabsType(val type: String) {
    MAIN("main"),
    RESTAURANTS("restaurants"),
    DELIVERY("delivery"),
    DELIVERY_LINK("delivery_link"),
    GUEST_CARD("guest_card"),
    MONEYBOX("moneybox"),
    HISTORY("history"),
    NEWS("news"),
    PROFILE("profile"),
    MORE("more")
}
