package club.dalvevan.happy_grill.models

/** The kinds of blocks of the main screen (config "main", a section's items). */
enum class SectionType { ACTIVE_ORDERS, ACTIONS, GUEST_CARD, NEWS, ESTABLISHMENTS, MENU_CATEGORIES }
