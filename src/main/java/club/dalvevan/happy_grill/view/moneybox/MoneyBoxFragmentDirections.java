/*
 * Gives MoneyBoxFragment the same static navigation factories that MainFragment's directions class
 * has. Each one forwards with no arguments to MainNavigationDirections and returns its
 * NavDirections unchanged. Because both classes forward to one source, a destination changed there
 * changes for both fragments at once. No state is kept, and the methods may be called in any
 * order.
 */
package club.dalvevan.happy_grill.view.moneybox;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import club.dalvevan.happy_grill.MainNavigationDirections;

public class MoneyBoxFragmentDirections {

    /**
     * Private so the class serves only as a holder of static methods.
     */
    private MoneyBoxFragmentDirections() {
    }

    /**
     * A NavDirections value is consumed by NavController.navigate. Nothing here checks which
     * screen is currently shown.
     */
    @NonNull
    public static NavDirections toMainFragment() {
        return MainNavigationDirections.toMainFragment();
    }

    @NonNull
    public static NavDirections toBonusCard() {
        return MainNavigationDirections.toBonusCard();
    }

    @NonNull
    public static NavDirections toFragmentProfile() {
        return MainNavigationDirections.toFragmentProfile();
    }

    @NonNull
    public static NavDirections toGeneralFragment() {
        return MainNavigationDirections.toGeneralFragment();
    }

    @NonNull
    public static NavDirections toOrdersFragment() {
        return MainNavigationDirections.toOrdersFragment();
    }

    @NonNull
    public static NavDirections toRestaurantsFragment() {
        return MainNavigationDirections.toRestaurantsFragment();
    }

    @NonNull
    public static NavDirections toDeliveryFragment() {
        return MainNavigationDirections.toDeliveryFragment();
    }

    @NonNull
    public static NavDirections toPageNotFoundFragment() {
        return MainNavigationDirections.toPageNotFoundFragment();
    }

    @NonNull
    public static NavDirections toFragmentNoInternet() {
        return MainNavigationDirections.toFragmentNoInternet();
    }

    @NonNull
    public static NavDirections toFragmentTechWorks() {
        return MainNavigationDirections.toFragmentTechWorks();
    }

    /**
     * Forwards like the rest, so any change to where this leads has to be made in
     * MainNavigationDirections.
     */
    @NonNull
    public static NavDirections toLoginActivity() {
        return MainNavigationDirections.toLoginActivity();
    }

    @NonNull
    public static NavDirections toPrivateNotificationDetailsFragment() {
        return MainNavigationDirections.toPrivateNotificationDetailsFragment();
    }

    @NonNull
    public static NavDirections toProductBottomDialog() {
        return MainNavigationDirections.toProductBottomDialog();
    }

    @NonNull
    public static NavDirections toBasketFragment() {
        return MainNavigationDirections.toBasketFragment();
    }

    @NonNull
    public static NavDirections toCheckoutFragment() {
        return MainNavigationDirections.toCheckoutFragment();
    }

    /**
     * Keeps the action-style name of its source method, and callers must use that exact name.
     */
    @NonNull
    public static NavDirections actionOrdersFragmentToOrderDetailsFragment() {
        return MainNavigationDirections.actionOrdersFragmentToOrderDetailsFragment();
    }

    @NonNull
    public static NavDirections toDeliveryMapFragment() {
        return MainNavigationDirections.toDeliveryMapFragment();
    }

    @NonNull
    public static NavDirections toCatalogLoaderFragment() {
        return MainNavigationDirections.toCatalogLoaderFragment();
    }

    /**
     * This list must match MainNavigationDirections, since each method calls its same-named
     * counterpart there.
     */
    @NonNull
    public static NavDirections toRateDeliveryFragment() {
        return MainNavigationDirections.toRateDeliveryFragment();
    }
}
