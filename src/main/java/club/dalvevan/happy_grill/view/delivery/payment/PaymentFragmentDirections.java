/*
 * Collects the navigation actions the payment screen can start. Each is a static method that
 * forwards to the method of the same name in MainNavigationDirections and returns its
 * NavDirections unchanged. The class holds no state, so the methods can be called in any order and
 * any number of times.
 */
package club.dalvevan.happy_grill.view.delivery.payment;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import club.dalvevan.happy_grill.MainNavigationDirections;

/**
 * Holds only static forwarders; whatever a returned NavDirections carries is built by
 * MainNavigationDirections, so a change to where an action leads is made there and appears here
 * without edits.
 */
public class PaymentFragmentDirections {
  /**
   * Private and empty, so the class cannot be instantiated and every action is reached through the
   * static methods.
   */
  private PaymentFragmentDirections() {
  }

  @NonNull
  public static NavDirections toMainFragment() {
    // Adds nothing to the returned directions; the result is the kind of value
    // NavController.navigate(NavDirections) accepts.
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

  @NonNull
  public static NavDirections actionOrdersFragmentToOrderDetailsFragment() {
    // Named after a specific source and target screen, unlike its neighbours, but it forwards in
    // exactly the same way as the rest.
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

  @NonNull
  public static NavDirections toRateDeliveryFragment() {
    return MainNavigationDirections.toRateDeliveryFragment();
  }
}
