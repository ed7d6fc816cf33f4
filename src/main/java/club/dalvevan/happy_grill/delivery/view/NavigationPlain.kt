/*
 * Plain-function form of NavController.navigateTo, taking the controller as an argument; it keeps
 * the same catch-and-log behaviour.
 */
package club.dalvevan.happy_grill.delivery.view

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigator

fun navigateTo(nav: NavController, id: Int, args: Bundle? = null, extras: Navigator.Extras? = null) =
    nav.navigateTo(id, args, extras)
