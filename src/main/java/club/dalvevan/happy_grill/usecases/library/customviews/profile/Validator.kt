/*
 * Wraps the name and email checks as functions of nullable text, the form ProfileItemData's
 * validateFun takes.
 */
package club.dalvevan.happy_grill.usecases.library.customviews.profile

import club.dalvevan.happy_grill.usecases.library.base.util.validateEmail
import club.dalvevan.happy_grill.usecases.library.base.util.validateName

/** Checks of the profile form's text fields. */
class Validator {
    /**
     * A null value is checked as an empty string.
     */
    val validateNameFun: (String?) -> Boolean = { validateName(it.orEmpty()) }
    val validateEmailFun: (String?) -> Boolean = { validateEmail(it.orEmpty()) }
}
