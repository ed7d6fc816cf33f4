/*
 * Exposes, under the catalog screen's own class name, a set of no-argument navigation targets.
 * Every method returns what the MainNavigationDirections method of the same name returns, so the
 * destinations and actions behind them are defined there.
 */
package club.dalvevan.happy_grill.view.delivery.catalog;

import androidx.navigation.NavDirections;

import club.dalvevan.happy_grill.MainNavigationDirections;

public class CatalogFragmentDirections {
  /**
   * The private constructor keeps the class from being instantiated, since it offers only static
   * methods.
   */
  private CatalogFragmentDirections() {
  }

  /**
   * Each call goes straight to MainNavigationDirections, so a change to a target there shows up
   * here without touching this class.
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

  /**
   * Returns NavDirections like the others, so callers navigate with it the same way even though
   * its name refers to an activity.
   */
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
   * The only method named as an action rather than with a to-prefix; it still delegates to the
   * identically named method and passes nothing.
   */
  public static NavDirections actionOrdersFragmentToOrderDetailsFragment() {
    return MainNavigationDirections.actionOrdersFragmentToOrderDetailsFragment();
  }

  public static NavDirections toDeliveryMapFragment() {
    return MainNavigationDirections.toDeliveryMapFragment();
  }

  public static NavDirections toCatalogLoaderFragment() {
    return MainNavigationDirections.toCatalogLoaderFragment();
  }

  /**
   * Last of the nineteen targets. CatalogLoaderFragmentDirections offers the same list, delegated
   * in the same way.
   */
  public static NavDirections toRateDeliveryFragment() {
    return MainNavigationDirections.toRateDeliveryFragment();
  }
}
