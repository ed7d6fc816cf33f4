/*
 * Carries the three arguments of the catalog screen (an EstablishmentDeliveryObject, a
 * checkUserLocation flag and a categoryId) in one name-keyed map, and converts them to and from an
 * Android Bundle. fromBundle fills a new instance from a bundle and throws if any of the three
 * keys is missing or the object is null, while toBundle writes back each key the map holds. The
 * nested Builder fills its own map, either from all three values or by copying an existing
 * instance, and build() copies that map into a new instance. Getters, equals, hashCode and
 * toString all read from the map.
 */
package club.dalvevan.happy_grill.view.delivery.catalog;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject;

import java.io.Serializable;
import java.util.HashMap;

public class CatalogFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its boxed value. Every instance made through fromBundle or the
   * Builder holds all three keys, and the getters rely on this: unboxing a missing boolean or int
   * key would throw NullPointerException.
   */
  private final HashMap arguments = new HashMap();

  private CatalogFragmentArgs() {
  }

  private CatalogFragmentArgs(HashMap argumentsMap) {
    // The entries are copied rather than the map being kept, so a Builder that is still changed
    // after build() does not alter instances it already produced.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CatalogFragmentArgs fromBundle(Bundle bundle) {
    CatalogFragmentArgs __result = new CatalogFragmentArgs();
    // Lets the bundle find the class of the stored EstablishmentDeliveryObject when it unmarshals
    // its contents; without it, reading a parcelled object can fail with ClassNotFoundException.
    bundle.setClassLoader(CatalogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("establishmentDeliveryObject")) {
      // This test depends only on the declared type, so for a given EstablishmentDeliveryObject
      // class the same branch is always taken; the exception branch is reached only if that class
      // implements neither interface.
      if (Parcelable.class.isAssignableFrom(EstablishmentDeliveryObject.class) || Serializable.class.isAssignableFrom(EstablishmentDeliveryObject.class)) {
        EstablishmentDeliveryObject establishmentDeliveryObject = (EstablishmentDeliveryObject) bundle.get("establishmentDeliveryObject");
        // A key that is present but holds null is rejected just as strictly as a missing key,
        // matching the non-null rule the Builder enforces.
        if (establishmentDeliveryObject == null) {
          throw new IllegalArgumentException("Argument \"establishmentDeliveryObject\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("establishmentDeliveryObject", establishmentDeliveryObject);
      } else {
        throw new UnsupportedOperationException(EstablishmentDeliveryObject.class.getName() +  " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"establishmentDeliveryObject\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("checkUserLocation")) {
      // containsKey is checked first because getBoolean returns false both for a stored false and
      // for no mapping; a value of another type also reads as false.
      boolean checkUserLocation = bundle.getBoolean("checkUserLocation");
      __result.arguments.put("checkUserLocation", checkUserLocation);
    } else {
      throw new IllegalArgumentException("Required argument \"checkUserLocation\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("categoryId")) {
      // Same reason as above: getInt yields 0 when the key is absent or the stored value is not an
      // int.
      int categoryId = bundle.getInt("categoryId");
      __result.arguments.put("categoryId", categoryId);
    } else {
      throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public EstablishmentDeliveryObject getEstablishmentDeliveryObject() {
    return (EstablishmentDeliveryObject) arguments.get("establishmentDeliveryObject");
  }

  @SuppressWarnings("unchecked")
  public boolean getCheckUserLocation() {
    return (boolean) arguments.get("checkUserLocation");
  }

  @SuppressWarnings("unchecked")
  public int getCategoryId() {
    return (int) arguments.get("categoryId");
  }

  /**
   * Inverse of fromBundle, using the same keys. A key absent from the map is left out of the
   * bundle instead of raising an error.
   */
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("establishmentDeliveryObject")) {
      EstablishmentDeliveryObject establishmentDeliveryObject = (EstablishmentDeliveryObject) arguments.get("establishmentDeliveryObject");
      // Parcelable wins when the class supports both interfaces. The null test also routes a null
      // value here, where Parcelable.class.cast(null) returns null without throwing.
      if (Parcelable.class.isAssignableFrom(EstablishmentDeliveryObject.class) || establishmentDeliveryObject == null) {
        __result.putParcelable("establishmentDeliveryObject", Parcelable.class.cast(establishmentDeliveryObject));
      } else if (Serializable.class.isAssignableFrom(EstablishmentDeliveryObject.class)) {
        __result.putSerializable("establishmentDeliveryObject", Serializable.class.cast(establishmentDeliveryObject));
      } else {
        throw new UnsupportedOperationException(EstablishmentDeliveryObject.class.getName() +  " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("checkUserLocation")) {
      boolean checkUserLocation = (boolean) arguments.get("checkUserLocation");
      __result.putBoolean("checkUserLocation", checkUserLocation);
    }
    if (arguments.containsKey("categoryId")) {
      int categoryId = (int) arguments.get("categoryId");
      __result.putInt("categoryId", categoryId);
    }
    return __result;
  }

  /**
   * Two instances are equal when each key is present in both or in neither and the values match.
   * The object is compared with its own equals, null-safely.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CatalogFragmentArgs that = (CatalogFragmentArgs) object;
    if (arguments.containsKey("establishmentDeliveryObject") != that.arguments.containsKey("establishmentDeliveryObject")) {
      return false;
    }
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
    return true;
  }

  /**
   * Folds the three values with multiplier 31, wrapping on int overflow. Example: object hash 10,
   * true, categoryId 5 gives 31+10=41, then 41*31+1=1272, then 1272*31+5=39437.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getEstablishmentDeliveryObject() != null ? getEstablishmentDeliveryObject().hashCode() : 0);
    result = 31 * result + (getCheckUserLocation() ? 1 : 0);
    result = 31 * result + getCategoryId();
    return result;
  }

  @Override
  public String toString() {
    return "CatalogFragmentArgs{"
        + "establishmentDeliveryObject=" + getEstablishmentDeliveryObject()
        + ", checkUserLocation=" + getCheckUserLocation()
        + ", categoryId=" + getCategoryId()
        + "}";
  }

  /**
   * Gathers arguments in its own map. The three-value constructor guarantees every key is set
   * before build(), so the built instance's getters never meet a missing key.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(EstablishmentDeliveryObject establishmentDeliveryObject, boolean checkUserLocation, int categoryId) {
      if (establishmentDeliveryObject == null) {
        throw new IllegalArgumentException("Argument \"establishmentDeliveryObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("establishmentDeliveryObject", establishmentDeliveryObject);
      this.arguments.put("checkUserLocation", checkUserLocation);
      this.arguments.put("categoryId", categoryId);
    }

    /**
     * Copies every entry of an existing instance, so one value can be changed with a setter while
     * the others are kept.
     */
    public Builder(CatalogFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Each call returns a new instance holding a snapshot of the current entries.
     */
    @SuppressWarnings("unchecked")
    public CatalogFragmentArgs build() {
      CatalogFragmentArgs result = new CatalogFragmentArgs(arguments);
      return result;
    }

    /**
     * Applies the same non-null rule as the constructor and fromBundle, so no path can store a
     * null object.
     */
    @SuppressWarnings("unchecked")
    public Builder setEstablishmentDeliveryObject(EstablishmentDeliveryObject establishmentDeliveryObject) {
      if (establishmentDeliveryObject == null) {
        throw new IllegalArgumentException("Argument \"establishmentDeliveryObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("establishmentDeliveryObject", establishmentDeliveryObject);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setCheckUserLocation(boolean checkUserLocation) {
      this.arguments.put("checkUserLocation", checkUserLocation);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setCategoryId(int categoryId) {
      this.arguments.put("categoryId", categoryId);
      return this;
    }

    /**
     * These getters read the builder's own map, reflecting any setter calls made since
     * construction.
     */
    @SuppressWarnings("unchecked")
    public EstablishmentDeliveryObject getEstablishmentDeliveryObject() {
      return (EstablishmentDeliveryObject) arguments.get("establishmentDeliveryObject");
    }

    @SuppressWarnings("unchecked")
    public boolean getCheckUserLocation() {
      return (boolean) arguments.get("checkUserLocation");
    }

    @SuppressWarnings("unchecked")
    public int getCategoryId() {
      return (int) arguments.get("categoryId");
    }
  }
}
