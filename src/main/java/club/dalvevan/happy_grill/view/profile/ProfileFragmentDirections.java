/*
 * Lists the navigation actions reachable from the profile screen as NavDirections values for a
 * NavController. Eight methods build an ActionOnlyNavDirections from an action id in R, with ids
 * named for edit profile, favourites, about us, private notifications, orders, feedback, support
 * and news; the rest forward to MainNavigationDirections for routes shared with other screens. No
 * state is held and no call depends on another.
 */
package club.dalvevan.happy_grill.view.profile;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import club.dalvevan.happy_grill.MainNavigationDirections;
import club.dalvevan.happy_grill.R;

public class ProfileFragmentDirections {
  /**
   * Private constructor keeps this a holder of static methods only.
   */
  private ProfileFragmentDirections() {
  }

  /**
   * ActionOnlyNavDirections carries just the action id and an empty argument bundle, so the
   * destination gets no arguments from here; navigating with it works only while the current
   * destination or its graph defines that action id, otherwise NavController throws
   * IllegalArgumentException.
   */
  @NonNull
  public static NavDirections actionProfileFragmentToEditProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_editProfileFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToFavoriteFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_favoriteFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToAboutUsFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_aboutUsFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToPrivateNotificationsFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_privateNotificationsFragment);
  }

  /**
   * Two routes lead to orders: this one uses the profile-local action id, while toOrdersFragment
   * below forwards to the shared route in MainNavigationDirections; which one a caller picks
   * decides which action the NavController looks up.
   */
  @NonNull
  public static NavDirections actionProfileFragmentToOrdersFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_ordersFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToFeedbackFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_feedbackFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToSupportFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_supportFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToNewsFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_newsFragment);
  }

  /**
   * From here on every method returns the result of the same-named method of
   * MainNavigationDirections unchanged, so these routes are shared with the other screens'
   * direction classes.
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
   * Keeps the action-style name of the shared route it forwards to, so it reads like the local
   * actions above but comes from MainNavigationDirections.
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

  @NonNull
  public static NavDirections toRateDeliveryFragment() {
    return MainNavigationDirections.toRateDeliveryFragment();
  }
}
