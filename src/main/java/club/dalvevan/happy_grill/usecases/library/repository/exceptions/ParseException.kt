/*
 * IOException for parse failures, whose message defaults to a fixed text.
 */
package club.dalvevan.happy_grill.usecases.library.repository.exceptions

import java.io.IOException

class ParseException(override val message: String = "Parse exception") : IOException()
