/*
 * IOException for a missing network, with a fixed message that replaces the inherited one.
 */
package club.dalvevan.happy_grill.usecases.library.repository.exceptions

import java.io.IOException

class NoConnectivityException : IOException() {
    override val message: String
        get() = "No connectivity exception"
}
