package club.dalvevan.happy_grill.usecases.library.customviews.other

/**
 * Rows of the profile screen, as the config's profile "items" list names them.
 */
enum class FieldType {
    EDIT_PROFILE, FAVORITE, HISTORY, PRIVATE_NOTIFICATIONS, PUSH_NOTIFICATIONS, NEWS, LANGUAGE,
    FEEDBACK, SUPPORT, ABOUT_US, REMOVE_ACCOUNT, LOGOUT
}
