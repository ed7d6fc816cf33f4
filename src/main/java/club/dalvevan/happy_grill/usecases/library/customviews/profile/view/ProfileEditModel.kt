package club.dalvevan.happy_grill.usecases.library.customviews.profile.view

/**
 * EDIT: the form edits existing data, so invalid fields show at once. CREATE: the form is filled
 * in for the first time, so a field shows as invalid only once the user has changed it.
 */
enum class ProfileEditModel { EDIT, CREATE }
