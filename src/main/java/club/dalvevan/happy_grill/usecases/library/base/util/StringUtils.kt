package club.dalvevan.happy_grill.usecases.library.base.util

import android.util.Patterns

/**
 * Puts the digits of the number into the X slots of the mask, e.g. "380501234567" with
 * "+XXX XX XXX XX XX" -> "+380 50 123 45 67"; other mask characters are copied. Throws
 * IndexOutOfBoundsException when the number has fewer digits than the mask has slots.
 */
fun String.convertToPhoneNumberWithReplace(mask: String = "+XXX XX XXX XX XX"): String {
    val digits = filter { it.isDigit() }
    var next = 0
    return mask.map { if (it == 'X') digits[next++] else it }.joinToString("")
}

/** Adds "https://" to an address that has no scheme. */
fun String.formatAsUrl(): String =
    if (startsWith("http://") || startsWith("https://")) this else "https://$this"

fun validateName(name: String): Boolean = name.isNotBlank() && name.all { it.isLetter() || it == '-' || it == ' ' || it == '\'' }

fun validateSurName(surname: String): Boolean = validateName(surname)

fun validateEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
