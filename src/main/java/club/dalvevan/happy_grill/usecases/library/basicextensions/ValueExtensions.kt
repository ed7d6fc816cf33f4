package club.dalvevan.happy_grill.usecases.library.basicextensions

/** Adds "https://" to an address that has no scheme. */
fun String.formatAsUrl(): String =
    if (startsWith("http://") || startsWith("https://")) this else "https://$this"

/** 1 for true, 0 for false. */
fun Boolean.toInt(): Int = if (this) 1 else 0
