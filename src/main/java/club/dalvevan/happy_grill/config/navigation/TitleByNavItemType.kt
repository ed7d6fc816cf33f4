/*
 * A plain-function form of Context.getTitleByNavItemType that returns exactly what the extension
 * returns.
 */
package club.dalvevan.happy_grill.config.navigation

import android.content.Context
import club.dalvevan.happy_grill.config.pojos.BottomNavConfig

fun getTitleByNavItemType(context: Context, tab: BottomNavConfig): String = context.getTitleByNavItemType(tab)
