package club.dalvevan.happy_grill.usecases.library.customviews.profile.view

/** How a profile field is edited: typed text, a picker (no typing), or a list to choose from. */
enum class ProfileItemMode { TEXT, NOT_TEXT, SPINNER }
