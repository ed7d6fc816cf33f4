package club.dalvevan.happy_grill.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Returns a function that runs action at once and then ignores further calls until ms have
 * passed.
 */
fun throttle(ms: Long, scope: CoroutineScope, action: () -> Unit): () -> Unit {
    var window: Job? = null
    return {
        if (window?.isActive != true) {
            action()
            window = scope.launch { delay(ms) }
        }
    }
}
