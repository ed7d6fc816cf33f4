package club.dalvevan.happy_grill.delivery.view

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigator
import timber.log.Timber

/**
 * Navigates by an action or destination id; an id that is not reachable from the current
 * destination (e.g. after a double tap) is logged and ignored instead of crashing.
 */
fun NavController.navigateTo(id: Int, args: Bundle? = null, extras: Navigator.Extras? = null) {
    try {
        navigate(id, args, null, extras)
    } catch (e: IllegalArgumentException) {
        Timber.e(e)
    }
}
