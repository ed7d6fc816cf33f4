/*
 * Gives MainFragment a set of static factories for navigation directions. Each one takes no
 * arguments and returns exactly what the same-named MainNavigationDirections method returns. A
 * caller hands the result to a NavController's navigate method. The class keeps no state, so the
 * methods can be called in any order.
 */
package club.dalvevan.happy_grill.view.main;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import club.dalvevan.happy_grill.MainNavigationDirections;

public class MainFragmentDirections {

    /**
     * The private constructor stops the class from being instantiated, so all use goes through the
     * static methods.
     */
    private MainFragmentDirections() {
    }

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
     * Like its neighbours this only forwards, so where this destination leads can only be changed
     * in MainNavigationDirections, not here.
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
     * Unlike the other methods this one keeps the action-style name, and callers must use it as
     * written. It still forwards without adding any arguments.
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
     * The methods here must stay in step with MainNavigationDirections, because a method renamed
     * or removed there stops this class from compiling.
     */
    @NonNull
    public static NavDirections toRateDeliveryFragment() {
        return MainNavigationDirections.toRateDeliveryFragment();
    }
}
