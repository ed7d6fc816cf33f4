/*
 * Draws the app's bottom tab bar inside the app theme, showing or hiding it with the default
 * animation as visible changes. Each tab is built from a BottomNavItem, the selected one is found
 * by equality with selectedItem, and clicks go to onItemClick unchanged, also for tabs dimmed in
 * guest mode.
 */
package club.dalvevan.happy_grill.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.ui.theme.EateryTheme
import club.dalvevan.happy_grill.view.activity.BottomNavItem

/**
 * The tab bar: one item per tab, the current one highlighted; tabs closed to a guest are dimmed;
 * a tab whose fragment shows private notifications carries their unread count.
 */
@ExperimentalAnimationApi
@Composable
fun BottomNavigationView(
    visible: State<Boolean>,
    bottomNavItems: List<BottomNavItem>,
    selectedItem: State<BottomNavItem?>,
    isGuestMode: Boolean,
    privateNotificationsCount: State<Int>,
    onItemClick: (BottomNavItem) -> Unit
) {
    EateryTheme {
        AnimatedVisibility(visible = visible.value) {
            BottomNavigation(backgroundColor = colorResource(R.color.background)) {
                bottomNavItems.forEach { item ->
                    val closed = isGuestMode && !item.noAuthAvailable
                    // The count shows only on the tab that leads to profileFragment and only when
                    // it is above zero. For example, 3 gives the badge "3", while 0 gives null and
                    // no badge.
                    val badge = privateNotificationsCount.value.takeIf { item.menuNavFragmentId == R.id.profileFragment && it > 0 }
                    BottomNavigationItem(
                        selected = selectedItem.value == item,
                        onClick = { onItemClick(item) },
                        icon = {
                            Box {
                                Icon(painterResource(item.icon), contentDescription = null)
                                // The badge sits at the top-right corner of the icon's box, drawn
                                // over the icon.
                                badge?.let { Text(it.toString(), fontSize = 10.sp, modifier = Modifier.align(Alignment.TopEnd)) }
                            }
                        },
                        // one line, centred over the tab's whole width (beyond the label's padding)
                        label = { Text(item.title.orEmpty(), fontSize = 11.sp, maxLines = 1, modifier = Modifier.wrapContentWidth(unbounded = true)) },
                        selectedContentColor = colorResource(R.color.accent),
                        unselectedContentColor = colorResource(if (closed) R.color.textColorDisabled else R.color.text)
                    )
                }
            }
        }
    }
}
