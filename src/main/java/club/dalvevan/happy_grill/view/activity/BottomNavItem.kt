package club.dalvevan.happy_grill.view.activity

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

/**
 * One bottom-navigation tab: its destination, the global action that opens it, the fragment class
 * that shows it, and whether a guest may open it.
 */
data class BottomNavItem(
    val menuNavFragmentId: Int,
    val menuActionId: Int,
    val fragmentType: Class<out Fragment>,
    val title: String?,
    @DrawableRes val icon: Int,
    val noAuthAvailable: Boolean
)
