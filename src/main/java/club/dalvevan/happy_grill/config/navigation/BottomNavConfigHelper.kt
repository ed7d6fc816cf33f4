/*
 * Each tab that has a branch below becomes a BottomNavItem built from a destination id, an action
 * id, a fragment class, the resolved title, an icon and an auth flag.
 */
package club.dalvevan.happy_grill.config.navigation

import android.content.Context
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.NavTabsType
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.view.activity.BottomNavItem
import club.dalvevan.happy_grill.view.bonuscard.BonusCardFragment
import club.dalvevan.happy_grill.view.delivery.DeliveryFragment
import club.dalvevan.happy_grill.view.delivery.catalog.CatalogLoaderFragment
import club.dalvevan.happy_grill.view.moneybox.MoneyBoxFragment
import club.dalvevan.happy_grill.view.establishment.EstablishmentsFragment
import club.dalvevan.happy_grill.view.main.MainFragment
import club.dalvevan.happy_grill.view.profile.ProfileFragment
import javax.inject.Inject

/**
 * Builds the bottom-navigation items from the config's tabs, in their order; tabs of unknown
 * types are left out.
 */
class BottomNavConfigHelper @Inject constructor(
    private val generalConfig: GeneralConfig,
    private val context: Context
) {
    /**
     * The title is resolved for every tab, including those that mapNotNull then drops; a config of
     * five tabs with one HISTORY tab gives four items.
     */
    fun createItems(): List<BottomNavItem> = generalConfig.pages.tabs.mapNotNull { tab ->
        val title = context.getTitleByNavItemType(tab)
        // MAIN, HISTORY and MORE have no branch here, so, like any type not listed, they go to
        // else and yield null.
        when (tab.type) {
            // Both delivery kinds use ic_nav_delivery; DELIVERY_LINK opens DeliveryFragment, while
            // DELIVERY below opens the catalog loader.
            NavTabsType.DELIVERY_LINK -> BottomNavItem(
                R.id.deliveryFragment, R.id.to_deliveryFragment, DeliveryFragment::class.java,
                title, R.drawable.ic_nav_delivery, noAuthAvailable = true
            )
            NavTabsType.DELIVERY -> BottomNavItem(
                R.id.catalogLoaderFragment, R.id.to_catalogLoaderFragment, CatalogLoaderFragment::class.java,
                title, R.drawable.ic_nav_delivery, noAuthAvailable = true
            )
            // GUEST_CARD, MONEYBOX and PROFILE are the only items built with noAuthAvailable =
            // false.
            NavTabsType.GUEST_CARD -> BottomNavItem(
                R.id.bonusCardFragment, R.id.to_bonusCard, BonusCardFragment::class.java,
                title, R.drawable.ic_nav_guest_card, noAuthAvailable = false
            )
            NavTabsType.MONEYBOX -> BottomNavItem(
                R.id.moneyBoxFragment, R.id.moneyBoxFragment, MoneyBoxFragment::class.java,
                title, R.drawable.ic_nav_moneybox, noAuthAvailable = false
            )
            // RESTAURANTS opens EstablishmentsFragment through the global to_restaurantsFragment
            // action.
            NavTabsType.RESTAURANTS -> BottomNavItem(
                R.id.restaurantFragment, R.id.to_restaurantsFragment, EstablishmentsFragment::class.java,
                title, R.drawable.ic_nav_restaurants, noAuthAvailable = true
            )
            // NEWS, not MAIN, is the type that yields the MainFragment item.
            NavTabsType.NEWS -> BottomNavItem(
                R.id.mainFragment, R.id.to_mainFragment, MainFragment::class.java,
                title, R.drawable.ic_nav_main, noAuthAvailable = true
            )
            NavTabsType.PROFILE -> BottomNavItem(
                R.id.profileFragment, R.id.to_fragmentProfile, ProfileFragment::class.java,
                title, R.drawable.ic_nav_profile, noAuthAvailable = false
            )
            else -> null
        }
    }
}
