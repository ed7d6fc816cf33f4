/*
 * Gives the catalog loader screen the same nineteen no-argument navigation targets. Each method
 * only returns the result of the MainNavigationDirections method with the same name, so no
 * destination or action is decided in this class.
 */
package club.dalvevan.happy_grill.view.delivery.catalog;

import androidx.navigation.NavDirections;

import club.dalvevan.happy_grill.MainNavigationDirections;

public class CatalogLoaderFragmentDirections {
  /**
   * Declared private so the class cannot be instantiated; it is used only through its static
   * methods.
   */
  private CatalogLoaderFragmentDirections() {
  }

  /**
   * Each method adds no arguments and no logic, so changing where a target leads means changing
   * MainNavigationDirections.
   */
  public static NavDirections toMainFragment() {
    return MainNavigationDirections.toMainFragment();
  }

  public static NavDirections toBonusCard() {
    return MainNavigationDirections.toBonusCard();
  }

  public static NavDirections toFragmentProfile() {
    return MainNavigationDirections.toFragmentProfile();
  }

  public static NavDirections toGeneralFragment() {
    return MainNavigationDirections.toGeneralFragment();
  }

  public static NavDirections toOrdersFragment() {
    return MainNavigationDirections.toOrdersFragment();
  }

  public static NavDirections toRestaurantsFragment() {
    return MainNavigationDirections.toRestaurantsFragment();
  }

  public static NavDirections toDeliveryFragment() {
    return MainNavigationDirections.toDeliveryFragment();
  }

  public static NavDirections toPageNotFoundFragment() {
    return MainNavigationDirections.toPageNotFoundFragment();
  }

  public static NavDirections toFragmentNoInternet() {
    return MainNavigationDirections.toFragmentNoInternet();
  }

  public static NavDirections toFragmentTechWorks() {
    return MainNavigationDirections.toFragmentTechWorks();
  }

  public static NavDirections toLoginActivity() {
    return MainNavigationDirections.toLoginActivity();
  }

  public static NavDirections toPrivateNotificationDetailsFragment() {
    return MainNavigationDirections.toPrivateNotificationDetailsFragment();
  }

  public static NavDirections toProductBottomDialog() {
    return MainNavigationDirections.toProductBottomDialog();
  }

  public static NavDirections toBasketFragment() {
    return MainNavigationDirections.toBasketFragment();
  }

  public static NavDirections toCheckoutFragment() {
    return MainNavigationDirections.toCheckoutFragment();
  }

  /**
   * Unlike its neighbours, this method keeps an action-style name, but it still forwards without
   * any arguments.
   */
  public static NavDirections actionOrdersFragmentToOrderDetailsFragment() {
    return MainNavigationDirections.actionOrdersFragmentToOrderDetailsFragment();
  }

  public static NavDirections toDeliveryMapFragment() {
    return MainNavigationDirections.toDeliveryMapFragment();
  }

  /**
   * Delegates like every other method here, with no special handling for the target that shares
   * this class's screen name.
   */
  public static NavDirections toCatalogLoaderFragment() {
    return MainNavigationDirections.toCatalogLoaderFragment();
  }

  /**
   * Final target in the list, identical in name and delegation to its counterpart in
   * CatalogFragmentDirections.
   */
  public static NavDirections toRateDeliveryFragment() {
    return MainNavigationDirections.toRateDeliveryFragment();
  }
}
