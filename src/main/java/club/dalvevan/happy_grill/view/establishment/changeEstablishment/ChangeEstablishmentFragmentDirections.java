/*
 * Supplies the navigation targets reachable from the change-establishment screen as NavDirections
 * values, which a caller passes to a navigation controller. One method builds a local action from
 * a resource id. Every other method forwards to the same-named method of MainNavigationDirections,
 * so the global destinations are defined in one place and this class only re-exposes them. The
 * class holds no state, so its methods can be called in any order.
 */
package club.dalvevan.happy_grill.view.establishment.changeEstablishment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import club.dalvevan.happy_grill.MainNavigationDirections;
import club.dalvevan.happy_grill.R;

public class ChangeEstablishmentFragmentDirections {
  /**
   * Private and empty, so the class is used only through its static methods and is never
   * instantiated.
   */
  private ChangeEstablishmentFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionChangeEstablishmentFragmentToMapFragment() {
    // This is the only action that belongs to this screen itself. ActionOnlyNavDirections carries
    // just the action id and an empty argument bundle, so the map destination receives no
    // arguments from here.
    return new ActionOnlyNavDirections(R.id.action_changeEstablishmentFragment_to_mapFragment);
  }

  @NonNull
  public static NavDirections toMainFragment() {
    // From here down, each method returns whatever MainNavigationDirections builds. Changing a
    // global action there changes it for this screen too.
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
    // The name mirrors the delegated MainNavigationDirections method, even though this screen's
    // directions expose it.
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
