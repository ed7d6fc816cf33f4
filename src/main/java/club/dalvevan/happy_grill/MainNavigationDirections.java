/*
 * Each static factory wraps one action id from the graph's R.id set in an ActionOnlyNavDirections,
 * which a caller passes to NavController.navigate to follow that action. No state is held, and the
 * factories can be called in any order. The targets range from the tab screens to basket,
 * checkout, delivery map, rating and order details, plus the login, no-internet, technical-works
 * and page-not-found targets.
 */
package club.dalvevan.happy_grill;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * The global actions of the main navigation graph; none takes arguments.
 */
public class MainNavigationDirections {
  /**
   * Private so that no instance is ever made; every member is static.
   */
  private MainNavigationDirections() {
  }

  @NonNull
  public static NavDirections toMainFragment() {
    // A new object is built on every call, holding only the action id and an empty argument
    // Bundle; two objects with the same id compare equal.
    return new ActionOnlyNavDirections(R.id.to_mainFragment);
  }

  @NonNull
  public static NavDirections toBonusCard() {
    return new ActionOnlyNavDirections(R.id.to_bonusCard);
  }

  @NonNull
  public static NavDirections toFragmentProfile() {
    return new ActionOnlyNavDirections(R.id.to_fragmentProfile);
  }

  @NonNull
  public static NavDirections toGeneralFragment() {
    return new ActionOnlyNavDirections(R.id.to_generalFragment);
  }

  @NonNull
  public static NavDirections toOrdersFragment() {
    return new ActionOnlyNavDirections(R.id.to_ordersFragment);
  }

  @NonNull
  public static NavDirections toRestaurantsFragment() {
    return new ActionOnlyNavDirections(R.id.to_restaurantsFragment);
  }

  @NonNull
  public static NavDirections toDeliveryFragment() {
    return new ActionOnlyNavDirections(R.id.to_deliveryFragment);
  }

  @NonNull
  public static NavDirections toPageNotFoundFragment() {
    return new ActionOnlyNavDirections(R.id.to_pageNotFoundFragment);
  }

  @NonNull
  public static NavDirections toFragmentNoInternet() {
    return new ActionOnlyNavDirections(R.id.to_fragmentNoInternet);
  }

  @NonNull
  public static NavDirections toFragmentTechWorks() {
    return new ActionOnlyNavDirections(R.id.to_fragmentTechWorks);
  }

  @NonNull
  public static NavDirections toLoginActivity() {
    return new ActionOnlyNavDirections(R.id.to_loginActivity);
  }

  @NonNull
  public static NavDirections toPrivateNotificationDetailsFragment() {
    return new ActionOnlyNavDirections(R.id.to_privateNotificationDetailsFragment);
  }

  @NonNull
  public static NavDirections toProductBottomDialog() {
    return new ActionOnlyNavDirections(R.id.to_productBottomDialog);
  }

  @NonNull
  public static NavDirections toBasketFragment() {
    return new ActionOnlyNavDirections(R.id.to_basketFragment);
  }

  @NonNull
  public static NavDirections toCheckoutFragment() {
    return new ActionOnlyNavDirections(R.id.to_checkoutFragment);
  }

  @NonNull
  public static NavDirections actionOrdersFragmentToOrderDetailsFragment() {
    // This is called the same way as the to_ factories; only the naming of its id differs.
    return new ActionOnlyNavDirections(R.id.action_ordersFragment_to_orderDetailsFragment);
  }

  @NonNull
  public static NavDirections toDeliveryMapFragment() {
    return new ActionOnlyNavDirections(R.id.to_deliveryMapFragment);
  }

  @NonNull
  public static NavDirections toCatalogLoaderFragment() {
    return new ActionOnlyNavDirections(R.id.to_catalogLoaderFragment);
  }

  @NonNull
  public static NavDirections toRateDeliveryFragment() {
    return new ActionOnlyNavDirections(R.id.to_rateDeliveryFragment);
  }
}
