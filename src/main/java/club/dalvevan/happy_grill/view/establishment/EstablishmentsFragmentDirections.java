/*
 * Builds the navigation actions that leave the establishments list screen. It offers the action to
 * the map and a gallery action, both without arguments. It also offers one action to the
 * establishment details screen that carries three arguments, plus pass-through methods returning
 * MainNavigationDirections' global actions unchanged. The details action stores its arguments in a
 * per-instance HashMap keyed by name. Setters replace entries and return the same object, so calls
 * chain. getArguments turns the map into a fresh Bundle whenever navigation reads it, together
 * with the action id from getActionId.
 */
package club.dalvevan.happy_grill.view.establishment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import club.dalvevan.happy_grill.MainNavigationDirections;
import club.dalvevan.happy_grill.R;
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject;

import java.io.Serializable;
import java.util.HashMap;

public class EstablishmentsFragmentDirections {
    /**
     * Static holder; the private constructor prevents instances.
     */
    private EstablishmentsFragmentDirections() {
    }

    /**
     * Carries no arguments, so its Bundle is empty.
     */
    public static NavDirections actionRestaurantFragmentToMapFragment() {
        return new ActionOnlyNavDirections(R.id.action_restaurantFragment_to_mapFragment);
    }

    /**
     * All three details arguments are required up front; a null establishmentResponseObject throws
     * IllegalArgumentException from the constructor.
     */
    public static ActionRestaurantFragmentToRestaurantDetailsFragment actionRestaurantFragmentToRestaurantDetailsFragment(
        boolean isPermissionDenied, EstablishmentDeliveryObject establishmentResponseObject, boolean locationPermission) {
        return new ActionRestaurantFragmentToRestaurantDetailsFragment(isPermissionDenied, establishmentResponseObject, locationPermission);
    }

    /**
     * Uses the same resource id as the gallery action offered from the details screen.
     */
    public static NavDirections actionRestaurantDetailsFragmentToRestaurantGalleryFragment() {
        return new ActionOnlyNavDirections(R.id.action_restaurantDetailsFragment_to_restaurantGalleryFragment);
    }

    /**
     * From here down the methods forward to the global actions in MainNavigationDirections, so the
     * result is the same as calling them there.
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

    public static NavDirections actionOrdersFragmentToOrderDetailsFragment() {
        return MainNavigationDirections.actionOrdersFragmentToOrderDetailsFragment();
    }

    public static NavDirections toDeliveryMapFragment() {
        return MainNavigationDirections.toDeliveryMapFragment();
    }

    public static NavDirections toCatalogLoaderFragment() {
        return MainNavigationDirections.toCatalogLoaderFragment();
    }

    public static NavDirections toRateDeliveryFragment() {
        return MainNavigationDirections.toRateDeliveryFragment();
    }

    /**
     * Mutable holder for the details action; each instance owns its own argument map.
     */
    public static class ActionRestaurantFragmentToRestaurantDetailsFragment implements NavDirections {
        /**
         * Values are boxed Booleans and an EstablishmentDeliveryObject; the constructor puts all
         * three keys and no method removes one, so the unboxing getters always find a value.
         */
        private final HashMap arguments = new HashMap();

        private ActionRestaurantFragmentToRestaurantDetailsFragment(boolean isPermissionDenied,
                                                                    EstablishmentDeliveryObject establishmentResponseObject, boolean locationPermission) {
            // Stored before the null check below; if that check throws, the half-filled object is
            // never returned, so the partial state is not visible.
            arguments.put("isPermissionDenied", isPermissionDenied);
            // The constructor parameter has no @NonNull, but this check still rejects null at
            // runtime.
            if (establishmentResponseObject == null) {
                throw new IllegalArgumentException("Argument \"establishmentResponseObject\" is marked as non-null but was passed a null value.");
            }
            arguments.put("establishmentResponseObject", establishmentResponseObject);
            arguments.put("locationPermission", locationPermission);
        }

        @SuppressWarnings("unchecked")
        public ActionRestaurantFragmentToRestaurantDetailsFragment setIsPermissionDenied(boolean isPermissionDenied) {
            arguments.put("isPermissionDenied", isPermissionDenied);
            return this;
        }

        @SuppressWarnings("unchecked")
        public ActionRestaurantFragmentToRestaurantDetailsFragment setEstablishmentResponseObject(
            @NonNull EstablishmentDeliveryObject establishmentResponseObject) {
            // The same null check guards replacement, keeping the non-null promise of
            // getEstablishmentResponseObject.
            if (establishmentResponseObject == null) {
                throw new IllegalArgumentException("Argument \"establishmentResponseObject\" is marked as non-null but was passed a null value.");
            }
            arguments.put("establishmentResponseObject", establishmentResponseObject);
            return this;
        }

        @SuppressWarnings("unchecked")
        public ActionRestaurantFragmentToRestaurantDetailsFragment setLocationPermission(boolean locationPermission) {
            arguments.put("locationPermission", locationPermission);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // Built fresh on each call, so it reflects every setter call made so far.
            Bundle __result = new Bundle();
            if (arguments.containsKey("isPermissionDenied")) {
                __result.putBoolean("isPermissionDenied", (Boolean) arguments.get("isPermissionDenied"));
            }
            if (arguments.containsKey("establishmentResponseObject")) {
                EstablishmentDeliveryObject establishmentResponseObject = (EstablishmentDeliveryObject) arguments.get("establishmentResponseObject");
                // The branch follows from the declared class alone: putParcelable if
                // EstablishmentDeliveryObject implements Parcelable, else putSerializable if it is
                // Serializable, else an UnsupportedOperationException on every call.
                if (Parcelable.class.isAssignableFrom(EstablishmentDeliveryObject.class) || establishmentResponseObject == null) {
                    __result.putParcelable("establishmentResponseObject", Parcelable.class.cast(establishmentResponseObject));
                } else if (Serializable.class.isAssignableFrom(EstablishmentDeliveryObject.class)) {
                    __result.putSerializable("establishmentResponseObject", Serializable.class.cast(establishmentResponseObject));
                } else {
                    throw new UnsupportedOperationException(EstablishmentDeliveryObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("locationPermission")) {
                __result.putBoolean("locationPermission", (Boolean) arguments.get("locationPermission"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed id for every instance; only the Bundle differs between two details actions.
            return R.id.action_restaurantFragment_to_restaurantDetailsFragment;
        }

        @SuppressWarnings("unchecked")
        public boolean getIsPermissionDenied() {
            return (Boolean) arguments.get("isPermissionDenied");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public EstablishmentDeliveryObject getEstablishmentResponseObject() {
            return (EstablishmentDeliveryObject) arguments.get("establishmentResponseObject");
        }

        @SuppressWarnings("unchecked")
        public boolean getLocationPermission() {
            return (Boolean) arguments.get("locationPermission");
        }

        /**
         * Equal only for the same class, the same keys with equal values in the order
         * isPermissionDenied, establishmentResponseObject, locationPermission, and the same action
         * id.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionRestaurantFragmentToRestaurantDetailsFragment that = (ActionRestaurantFragmentToRestaurantDetailsFragment) object;
            if (arguments.containsKey("isPermissionDenied") != that.arguments.containsKey("isPermissionDenied")) {
                return false;
            }
            if (getIsPermissionDenied() != that.getIsPermissionDenied()) {
                return false;
            }
            if (arguments.containsKey("establishmentResponseObject") != that.arguments.containsKey("establishmentResponseObject")) {
                return false;
            }
            // Uses EstablishmentDeliveryObject.equals, so equal but distinct objects match.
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
            // Combines fields with multiplier 31, and overflow wraps. With isPermissionDenied
            // false, object hash h, locationPermission true and action id a, the steps give 31,
            // then 961+h, then 31*(961+h)+1, and finally 31*that+a.
            int result = 1;
            result = 31 * result + (getIsPermissionDenied() ? 1 : 0);
            result = 31 * result + (getEstablishmentResponseObject() != null ? getEstablishmentResponseObject().hashCode() : 0);
            result = 31 * result + (getLocationPermission() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Includes the object's own toString output, so the text depends on that class.
            return "ActionRestaurantFragmentToRestaurantDetailsFragment(actionId=" + getActionId() + "){"
                + "isPermissionDenied=" + getIsPermissionDenied()
                + ", establishmentResponseObject=" + getEstablishmentResponseObject()
                + ", locationPermission=" + getLocationPermission()
                + "}";
        }
    }
}
