package club.dalvevan.happy_grill.utils

/** Currencies the app shows prices in. */
enum class Currency(val sign: String) {
    UAH("₴")
}
