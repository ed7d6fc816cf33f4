/*
 * Builds the navigation actions that leave the establishment details screen. Two actions carry no
 * arguments and are wrapped in ActionOnlyNavDirections. One action to the catalog carries three
 * arguments. The remaining methods return MainNavigationDirections' global actions unchanged. Each
 * method yields a NavDirections whose getActionId and getArguments are read when it is handed to
 * navigation. The catalog action keeps its arguments in a per-instance HashMap keyed by argument
 * name: setters overwrite entries and return the same object for chaining, and getArguments copies
 * the map into a fresh Bundle on each call.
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

/**
 * Static holder only; the private constructor stops instances from being made.
 */
public class EstablishmentDetailsFragmentDirections {
    private EstablishmentDetailsFragmentDirections() {
    }

    /**
     * No arguments travel with this action, so the Bundle it reports is empty.
     */
    public static NavDirections actionRestaurantDetailsFragmentToRestaurantGalleryFragment() {
        return new ActionOnlyNavDirections(R.id.action_restaurantDetailsFragment_to_restaurantGalleryFragment);
    }

    public static NavDirections actionRestaurantDetailsFragmentToPdfMenuFragment() {
        return new ActionOnlyNavDirections(R.id.action_restaurantDetailsFragment_to_pdfMenuFragment);
    }

    /**
     * All three arguments must be given here because the catalog action has no default values; a
     * null establishmentDeliveryObject makes the constructor throw IllegalArgumentException before
     * any object is returned.
     */
    public static ActionRestaurantDetailsFragmentToCatalogFragment actionRestaurantDetailsFragmentToCatalogFragment(
        EstablishmentDeliveryObject establishmentDeliveryObject, boolean checkUserLocation, int categoryId) {
        return new ActionRestaurantDetailsFragmentToCatalogFragment(establishmentDeliveryObject, checkUserLocation, categoryId);
    }

    /**
     * The methods from here down return the shared global actions from MainNavigationDirections,
     * so their ids and arguments are the same whichever screen calls them.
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
     * Mutable argument holder for the catalog action; each instance owns its own map, so changing
     * one builder never affects another.
     */
    public static class ActionRestaurantDetailsFragmentToCatalogFragment implements NavDirections {
        /**
         * Raw map whose values are an EstablishmentDeliveryObject, a boxed Boolean and a boxed
         * Integer. The constructor puts all three keys and no method removes any, so the unboxing
         * getters always find a value.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionRestaurantDetailsFragmentToCatalogFragment(@NonNull EstablishmentDeliveryObject establishmentDeliveryObject,
                                                                 boolean checkUserLocation, int categoryId) {
            // The @NonNull annotation does not stop a null at runtime, so the check is done by
            // hand to keep null out of the map.
            if (establishmentDeliveryObject == null) {
                throw new IllegalArgumentException("Argument \"establishmentDeliveryObject\" is marked as non-null but was passed a null value.");
            }
            arguments.put("establishmentDeliveryObject", establishmentDeliveryObject);
            arguments.put("checkUserLocation", checkUserLocation);
            arguments.put("categoryId", categoryId);
        }

        /**
         * Repeats the constructor's null check, so replacing the object can never leave a null
         * that getEstablishmentDeliveryObject would report as non-null.
         */
        @SuppressWarnings("unchecked")
        public ActionRestaurantDetailsFragmentToCatalogFragment setEstablishmentDeliveryObject(
            @NonNull EstablishmentDeliveryObject establishmentDeliveryObject) {
            if (establishmentDeliveryObject == null) {
                throw new IllegalArgumentException("Argument \"establishmentDeliveryObject\" is marked as non-null but was passed a null value.");
            }
            arguments.put("establishmentDeliveryObject", establishmentDeliveryObject);
            return this;
        }

        @SuppressWarnings("unchecked")
        public ActionRestaurantDetailsFragmentToCatalogFragment setCheckUserLocation(boolean checkUserLocation) {
            arguments.put("checkUserLocation", checkUserLocation);
            return this;
        }

        @SuppressWarnings("unchecked")
        public ActionRestaurantDetailsFragmentToCatalogFragment setCategoryId(int categoryId) {
            arguments.put("categoryId", categoryId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // A new Bundle is built on every call, so setter calls made after an earlier
            // getArguments still show up the next time.
            Bundle __result = new Bundle();
            if (arguments.containsKey("establishmentDeliveryObject")) {
                EstablishmentDeliveryObject establishmentDeliveryObject = (EstablishmentDeliveryObject) arguments.get("establishmentDeliveryObject");
                // Picks the Bundle method from the declared class, not the instance: if
                // EstablishmentDeliveryObject implements Parcelable it goes in through
                // putParcelable; else if it is Serializable, through putSerializable; otherwise
                // every call throws UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(EstablishmentDeliveryObject.class) || establishmentDeliveryObject == null) {
                    __result.putParcelable("establishmentDeliveryObject", Parcelable.class.cast(establishmentDeliveryObject));
                } else if (Serializable.class.isAssignableFrom(EstablishmentDeliveryObject.class)) {
                    __result.putSerializable("establishmentDeliveryObject", Serializable.class.cast(establishmentDeliveryObject));
                } else {
                    throw new UnsupportedOperationException(EstablishmentDeliveryObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("checkUserLocation")) {
                // Unboxes the stored Boolean; the key names used here are the names the receiving
                // screen reads back.
                __result.putBoolean("checkUserLocation", (Boolean) arguments.get("checkUserLocation"));
            }
            if (arguments.containsKey("categoryId")) {
                __result.putInt("categoryId", (Integer) arguments.get("categoryId"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The same resource id is reported whatever the argument values are, so the id alone
            // does not tell two catalog actions apart.
            return R.id.action_restaurantDetailsFragment_to_catalogFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public EstablishmentDeliveryObject getEstablishmentDeliveryObject() {
            return (EstablishmentDeliveryObject) arguments.get("establishmentDeliveryObject");
        }

        @SuppressWarnings("unchecked")
        public boolean getCheckUserLocation() {
            return (Boolean) arguments.get("checkUserLocation");
        }

        @SuppressWarnings("unchecked")
        public int getCategoryId() {
            return (Integer) arguments.get("categoryId");
        }

        /**
         * Two actions are equal only if they are of the same class, hold the same set of keys with
         * equal values, and report the same action id.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionRestaurantDetailsFragmentToCatalogFragment that = (ActionRestaurantDetailsFragmentToCatalogFragment) object;
            if (arguments.containsKey("establishmentDeliveryObject") != that.arguments.containsKey("establishmentDeliveryObject")) {
                return false;
            }
            // Object equality is delegated to EstablishmentDeliveryObject.equals, so two distinct
            // but equal objects compare as equal.
            if (getEstablishmentDeliveryObject() != null ? !getEstablishmentDeliveryObject().equals(that.getEstablishmentDeliveryObject()) : that.getEstablishmentDeliveryObject() != null) {
                return false;
            }
            if (arguments.containsKey("checkUserLocation") != that.arguments.containsKey("checkUserLocation")) {
                return false;
            }
            if (getCheckUserLocation() != that.getCheckUserLocation()) {
                return false;
            }
            if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
                return false;
            }
            if (getCategoryId() != that.getCategoryId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the fields in with multiplier 31, and int overflow simply wraps. With object
            // hash h, checkUserLocation true, categoryId 5 and action id a, the steps give 31+h,
            // then 31*(31+h)+1, then 31*that+5, and finally 31*that+a.
            int result = 1;
            result = 31 * result + (getEstablishmentDeliveryObject() != null ? getEstablishmentDeliveryObject().hashCode() : 0);
            result = 31 * result + (getCheckUserLocation() ? 1 : 0);
            result = 31 * result + getCategoryId();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Embeds the object's own toString, so how much of it is shown depends on that class.
            return "ActionRestaurantDetailsFragmentToCatalogFragment(actionId=" + getActionId() + "){"
                + "establishmentDeliveryObject=" + getEstablishmentDeliveryObject()
                + ", checkUserLocation=" + getCheckUserLocation()
                + ", categoryId=" + getCategoryId()
                + "}";
        }
    }
}
