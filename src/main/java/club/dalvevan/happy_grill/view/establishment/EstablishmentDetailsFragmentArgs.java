/*
 * Carries the three arguments of the establishment details screen: two booleans and a required
 * EstablishmentDeliveryObject, held in one map keyed by argument name. fromBundle reads and
 * validates them from a Bundle, toBundle writes them back, and the nested Builder assembles them
 * in code and returns a new instance from build. All three keys are required, so every instance
 * made by fromBundle or the Builder holds all of them, which the getters, equals and hashCode rely
 * on. Equality and hashing compare the booleans by value and the object through its own equals and
 * hashCode.
 */
package club.dalvevan.happy_grill.view.establishment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject;

import java.io.Serializable;
import java.util.HashMap;

public class EstablishmentDetailsFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to boxed value; the raw type is why each member suppresses
   * unchecked warnings.
   */
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private EstablishmentDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private EstablishmentDetailsFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later builder calls do not alter this instance; the stored object
    // itself is shared, not copied.
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EstablishmentDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EstablishmentDetailsFragmentArgs __result = new EstablishmentDetailsFragmentArgs();
    // Set before any read so the bundle can load the app's own Parcelable or Serializable classes
    // when it unpacks them.
    bundle.setClassLoader(EstablishmentDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isPermissionDenied")) {
      boolean isPermissionDenied;
      isPermissionDenied = bundle.getBoolean("isPermissionDenied");
      __result.arguments.put("isPermissionDenied", isPermissionDenied);
    } else {
      // No argument has a default, so a missing key fails here rather than leaving a gap in the
      // map.
      throw new IllegalArgumentException("Required argument \"isPermissionDenied\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("establishmentResponseObject")) {
      // Tests the declared class, not the stored value. If EstablishmentDeliveryObject implemented
      // neither interface, every bundle would fail with UnsupportedOperationException even with
      // the key present.
      if (Parcelable.class.isAssignableFrom(EstablishmentDeliveryObject.class)
          || Serializable.class.isAssignableFrom(EstablishmentDeliveryObject.class)) {
        // A key present with a null value is rejected just below; a value of another type fails
        // this cast with ClassCastException.
        EstablishmentDeliveryObject establishmentResponseObject = (EstablishmentDeliveryObject) bundle.get("establishmentResponseObject");
        if (establishmentResponseObject == null) {
          throw new IllegalArgumentException("Argument \"establishmentResponseObject\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("establishmentResponseObject", establishmentResponseObject);
      } else {
        throw new UnsupportedOperationException(EstablishmentDeliveryObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"establishmentResponseObject\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("locationPermission")) {
      boolean locationPermission;
      locationPermission = bundle.getBoolean("locationPermission");
      __result.arguments.put("locationPermission", locationPermission);
    } else {
      throw new IllegalArgumentException("Required argument \"locationPermission\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsPermissionDenied() {
    // Unboxes the stored Boolean; a missing key would throw NullPointerException, which cannot
    // happen for instances made by fromBundle or the Builder.
    return (boolean) arguments.get("isPermissionDenied");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public EstablishmentDeliveryObject getEstablishmentResponseObject(
      ) {
    return (EstablishmentDeliveryObject) arguments.get("establishmentResponseObject");
  }

  @SuppressWarnings("unchecked")
  public boolean getLocationPermission() {
    return (boolean) arguments.get("locationPermission");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is written only if present, so a round trip through fromBundle gives back the same
    // three keys.
    if (arguments.containsKey("isPermissionDenied")) {
      boolean isPermissionDenied = (boolean) arguments.get("isPermissionDenied");
      __result.putBoolean("isPermissionDenied", isPermissionDenied);
    }
    if (arguments.containsKey("establishmentResponseObject")) {
      EstablishmentDeliveryObject establishmentResponseObject = (EstablishmentDeliveryObject) arguments.get("establishmentResponseObject");
      // Parcelable wins when the class implements both interfaces; a null value also takes this
      // branch and is stored as a null Parcelable.
      if (Parcelable.class.isAssignableFrom(EstablishmentDeliveryObject.class) || establishmentResponseObject == null) {
        __result.putParcelable("establishmentResponseObject", (Parcelable) Parcelable.class.cast(establishmentResponseObject));
      } else if (Serializable.class.isAssignableFrom(EstablishmentDeliveryObject.class)) {
        __result.putSerializable("establishmentResponseObject", (Serializable) Serializable.class.cast(establishmentResponseObject));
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

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EstablishmentDetailsFragmentArgs that = (EstablishmentDetailsFragmentArgs) object;
    // Key presence is checked before each value; since every construction path fills all three
    // keys, these checks pass and the value comparisons decide.
    if (arguments.containsKey("isPermissionDenied") != that.arguments.containsKey("isPermissionDenied")) {
      return false;
    }
    if (getIsPermissionDenied() != that.getIsPermissionDenied()) {
      return false;
    }
    if (arguments.containsKey("establishmentResponseObject") != that.arguments.containsKey("establishmentResponseObject")) {
      return false;
    }
    // Null-safe: equal when both are null, otherwise EstablishmentDeliveryObject.equals decides.
    if (getEstablishmentResponseObject() != null ? !getEstablishmentResponseObject().equals(that.getEstablishmentResponseObject()) : that.getEstablishmentResponseObject() != null) {
      return false;
    }
    if (arguments.containsKey("locationPermission") != that.arguments.containsKey("locationPermission")) {
      return false;
    }
    if (getLocationPermission() != that.getLocationPermission()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: isPermissionDenied true, an object whose hashCode is 0, locationPermission false
    // gives 31*1+1=32, then 31*32+0=992, then 31*992+0=30752.
    int result = 1;
    result = 31 * result + (getIsPermissionDenied() ? 1 : 0);
    result = 31 * result + (getEstablishmentResponseObject() != null ? getEstablishmentResponseObject().hashCode() : 0);
    result = 31 * result + (getLocationPermission() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EstablishmentDetailsFragmentArgs{"
        + "isPermissionDenied=" + getIsPermissionDenied()
        + ", establishmentResponseObject=" + getEstablishmentResponseObject()
        + ", locationPermission=" + getLocationPermission()
        + "}";
  }

  /**
   * Two entry points: copy an existing instance to change some values, or supply all three values
   * at once; either way every key is present before build.
   */
  public static class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(EstablishmentDetailsFragmentArgs original) {
      // Copies the original's entries, so setters on this builder leave the original unchanged.
      arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean isPermissionDenied,
        @NonNull EstablishmentDeliveryObject establishmentResponseObject,
        boolean locationPermission) {
      arguments.put("isPermissionDenied", isPermissionDenied);
      // isPermissionDenied is already in the map when a null object throws here, but the builder
      // is never returned, so the partial map is discarded.
      if (establishmentResponseObject == null) {
        throw new IllegalArgumentException("Argument \"establishmentResponseObject\" is marked as non-null but was passed a null value.");
      }
      arguments.put("establishmentResponseObject", establishmentResponseObject);
      arguments.put("locationPermission", locationPermission);
    }

    @NonNull
    public EstablishmentDetailsFragmentArgs build() {
      // The constructor copies the map, so the builder can keep being changed and built again
      // without affecting earlier results.
      EstablishmentDetailsFragmentArgs result = new EstablishmentDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsPermissionDenied(boolean isPermissionDenied) {
      arguments.put("isPermissionDenied", isPermissionDenied);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setEstablishmentResponseObject(
        @NonNull EstablishmentDeliveryObject establishmentResponseObject) {
      // Rejects null with the same message as the constructor and fromBundle, keeping the non-null
      // rule on every path.
      if (establishmentResponseObject == null) {
        throw new IllegalArgumentException("Argument \"establishmentResponseObject\" is marked as non-null but was passed a null value.");
      }
      arguments.put("establishmentResponseObject", establishmentResponseObject);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setLocationPermission(boolean locationPermission) {
      arguments.put("locationPermission", locationPermission);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsPermissionDenied() {
      // Same unboxing as the outer getters; every builder holds all three keys from its
      // constructor.
      return (boolean) arguments.get("isPermissionDenied");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EstablishmentDeliveryObject getEstablishmentResponseObject() {
      return (EstablishmentDeliveryObject) arguments.get("establishmentResponseObject");
    }

    @SuppressWarnings("unchecked")
    public boolean getLocationPermission() {
      return (boolean) arguments.get("locationPermission");
    }
  }
}
