/*
 * Builds navigation actions that the map screen hands to the Navigation component. One method
 * creates a typed action to restaurant details that carries a permission-denied flag, an
 * establishment object and a location-permission flag. Every other method returns the matching
 * shared action from MainNavigationDirections unchanged. The typed action keeps its arguments in a
 * map, rejects a null establishment object when it is given, and turns the map into a Bundle only
 * when getArguments is called. So whether the object can be stored as Parcelable or Serializable
 * is checked at navigation time, not when the action is built.
 */
package club.dalvevan.happy_grill.view.establishment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import club.dalvevan.happy_grill.MainNavigationDirections;
import club.dalvevan.happy_grill.R;
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject;

import java.io.Serializable;
import java.util.HashMap;

public class MapFragmentDirections {
  /**
   * The private constructor leaves only the static factories usable.
   */
  private MapFragmentDirections() {
  }

  /**
   * All three arguments are required up front; the setters on the returned action can replace them
   * afterwards, and a null establishment object is refused both here and by its setter.
   */
  @NonNull
  public static ActionMapFragmentToRestaurantDetailsFragment actionMapFragmentToRestaurantDetailsFragment(
      boolean isPermissionDenied,
      @NonNull EstablishmentDeliveryObject establishmentResponseObject,
      boolean locationPermission) {
    return new ActionMapFragmentToRestaurantDetailsFragment(isPermissionDenied, establishmentResponseObject, locationPermission);
  }

  /**
   * Each of these forwards to MainNavigationDirections, so the action id and destination are
   * exactly those of the global action with the same name.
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

  /**
   * Mutable action: the constructor fills all three argument keys, and the setters overwrite them
   * and return this for chaining. equals and hashCode read the current values, so changing an
   * action after placing it in a hash set or map breaks later lookups of it.
   */
  public static class ActionMapFragmentToRestaurantDetailsFragment implements NavDirections {
    /**
     * Raw map keyed by the same names used in the Bundle, holding boxed Booleans and the
     * establishment object. Because the constructor puts every key, the getters can unbox without
     * meeting a missing entry.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMapFragmentToRestaurantDetailsFragment(boolean isPermissionDenied,
        @NonNull EstablishmentDeliveryObject establishmentResponseObject,
        boolean locationPermission) {
      // The flag is stored before the null check, but a null object throws and aborts
      // construction, so no partly built action is returned.
      this.arguments.put("isPermissionDenied", isPermissionDenied);
      if (establishmentResponseObject == null) {
        throw new IllegalArgumentException("Argument \"establishmentResponseObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("establishmentResponseObject", establishmentResponseObject);
      this.arguments.put("locationPermission", locationPermission);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMapFragmentToRestaurantDetailsFragment setIsPermissionDenied(
        boolean isPermissionDenied) {
      this.arguments.put("isPermissionDenied", isPermissionDenied);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMapFragmentToRestaurantDetailsFragment setEstablishmentResponseObject(
        @NonNull EstablishmentDeliveryObject establishmentResponseObject) {
      // Same null rule as the constructor, so the stored establishment object stays non-null
      // through the constructor and every setter.
      if (establishmentResponseObject == null) {
        throw new IllegalArgumentException("Argument \"establishmentResponseObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("establishmentResponseObject", establishmentResponseObject);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMapFragmentToRestaurantDetailsFragment setLocationPermission(
        boolean locationPermission) {
      this.arguments.put("locationPermission", locationPermission);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on every call, so later setter calls show up the next time and
      // Bundles already returned are left untouched.
      Bundle __result = new Bundle();
      if (arguments.containsKey("isPermissionDenied")) {
        boolean isPermissionDenied = (boolean) arguments.get("isPermissionDenied");
        __result.putBoolean("isPermissionDenied", isPermissionDenied);
      }
      if (arguments.containsKey("establishmentResponseObject")) {
        EstablishmentDeliveryObject establishmentResponseObject = (EstablishmentDeliveryObject) arguments.get("establishmentResponseObject");
        // The test is on the declared class, not on the runtime value. If
        // EstablishmentDeliveryObject implements Parcelable, the object is stored as a Parcelable.
        // Otherwise, if it implements Serializable, it is stored as Serializable. Otherwise the
        // call throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(EstablishmentDeliveryObject.class) || establishmentResponseObject == null) {
          __result.putParcelable("establishmentResponseObject", Parcelable.class.cast(establishmentResponseObject));
        } else if (Serializable.class.isAssignableFrom(EstablishmentDeliveryObject.class)) {
          __result.putSerializable("establishmentResponseObject", Serializable.class.cast(establishmentResponseObject));
        } else {
          throw new UnsupportedOperationException(EstablishmentDeliveryObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("locationPermission")) {
        boolean locationPermission = (boolean) arguments.get("locationPermission");
        __result.putBoolean("locationPermission", locationPermission);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsPermissionDenied() {
      // The unboxing cast relies on the key always holding a Boolean, which the constructor and
      // setIsPermissionDenied guarantee.
      return (boolean) arguments.get("isPermissionDenied");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EstablishmentDeliveryObject getEstablishmentResponseObject() {
      return (EstablishmentDeliveryObject) arguments.get("establishmentResponseObject");
    }

    @SuppressWarnings("unchecked")
    public boolean getLocationPermission() {
      // Same reliance as the other flag getter: the key is set in the constructor and only ever
      // replaced with a boolean.
      return (boolean) arguments.get("locationPermission");
    }

    @Override
    public boolean equals(Object object) {
      // Two actions are equal only if they have the same keys present, matching flags,
      // establishment objects equal by their own equals, and the same action id. For example, two
      // separately built actions with equal objects and the same flags compare equal.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMapFragmentToRestaurantDetailsFragment that = (ActionMapFragmentToRestaurantDetailsFragment) object;
      if (arguments.containsKey("isPermissionDenied") != that.arguments.containsKey("isPermissionDenied")) {
        return false;
      }
      if (getIsPermissionDenied() != that.getIsPermissionDenied()) {
        return false;
      }
      if (arguments.containsKey("establishmentResponseObject") != that.arguments.containsKey("establishmentResponseObject")) {
        return false;
      }
      if (getEstablishmentResponseObject() != null ? !getEstablishmentResponseObject().equals(that.getEstablishmentResponseObject()) : that.getEstablishmentResponseObject() != null) {
        return false;
      }
      if (arguments.containsKey("locationPermission") != that.arguments.containsKey("locationPermission")) {
        return false;
      }
      if (getLocationPermission() != that.getLocationPermission()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the same fields that equals compares, starting at 1 and multiplying by 31 at each
      // step. With isPermissionDenied true, an object whose hashCode is 0 and locationPermission
      // false, the running value goes 1, 32, 992, 30752, and the result is 953312 plus the action
      // id.
      int result = 1;
      result = 31 * result + (getIsPermissionDenied() ? 1 : 0);
      result = 31 * result + (getEstablishmentResponseObject() != null ? getEstablishmentResponseObject().hashCode() : 0);
      result = 31 * result + (getLocationPermission() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id and all three arguments; the establishment object is printed through
      // its own toString.
      return "ActionMapFragmentToRestaurantDetailsFragment(actionId=" + getActionId() + "){"
          + "isPermissionDenied=" + getIsPermissionDenied()
          + ", establishmentResponseObject=" + getEstablishmentResponseObject()
          + ", locationPermission=" + getLocationPermission()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed resource id of this action in the navigation graph; it also takes part in equals,
      // hashCode and toString.
      return R.id.action_mapFragment_to_restaurantDetailsFragment;
    }
  }
}
