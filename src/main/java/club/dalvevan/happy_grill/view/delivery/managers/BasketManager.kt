package club.dalvevan.happy_grill.view.delivery.managers

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the user's basket in step with the server's.
 */
@Singleton
class BasketManager @Inject constructor() {

    /** Called when the user's data is (re)loaded. */
    fun initialize() = Unit
}
