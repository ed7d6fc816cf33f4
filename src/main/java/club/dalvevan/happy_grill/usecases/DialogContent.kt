package club.dalvevan.happy_grill.usecases

/** What a dialog says. */
class DialogContent(val text: String)
