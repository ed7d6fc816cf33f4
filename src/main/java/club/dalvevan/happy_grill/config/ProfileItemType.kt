package club.dalvevan.happy_grill.config

/**
 * Fields of the profile and registration forms; the ordinal is the field's id.
 */
enum class ProfileItemType {
    FIRST_NAME, LAST_NAME, EMAIL, BIRTHDAY, CITY, SEX, INSTAGRAM, FACEBOOK
}
