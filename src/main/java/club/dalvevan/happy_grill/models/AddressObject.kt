/*
 * Holds an address with optional latitude and longitude, exposes its fields to Gson through
 * @Expose, converts the coordinates to a Maps LatLng or an Android Location, and flattens itself
 * into a Parcel. writeToParcel and CREATOR.createFromParcel must stay in the same field order,
 * because a Parcel is read back by position. The nullable lat and lng are written as an int flag,
 * followed by the double only when the flag is 1.
 */
package club.dalvevan.happy_grill.models

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose

data class AddressObject(
    @Expose
    val placeId: String? = null,
    @Expose
    var lat: Double? = null,
    @Expose
    var lng: Double? = null,
    @Expose
    var mainAddress: String,
    @Expose
    var street: String,
    @Expose
    var home: String?,
    @Expose
    var secondaryAddress: String,
    @Expose
    var entrance: String = "",
    @Expose
    var floor: String = "",
    @Expose
    var apartment: String = "",
    @Expose
    val id: Int = 0
) : Parcelable {

    /**
     * Null coordinates turn into the text "null", so lat 1.5 with lng null gives "1.5,null".
     */
    fun getCoords(): String {
        return lat.toString() + "," + lng.toString()
    }

    /**
     * Only mainAddress and secondaryAddress count here; street, home and the coordinates are
     * ignored.
     */
    fun isEmpty() = mainAddress.isEmpty() && secondaryAddress.isEmpty()

    fun toLatLng(): LatLng? {
        // Each elvis returns null from the function before LatLng is built if either coordinate is
        // missing.
        return LatLng(lat ?: return null, lng ?: return null)
    }

    fun getLocation(): Location? {
        if (lng == null || lat == null) {
            return null
        }
        val location = Location("")
        location.longitude = lng!!
        location.latitude = lat!!
        return location
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeId)
        // A 0 flag alone marks null; a 1 flag is followed by the value, which is the pattern
        // createFromParcel expects.
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat!!)
        }
        if (lng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lng!!)
        }
        parcel.writeString(mainAddress)
        parcel.writeString(street)
        parcel.writeString(home)
        parcel.writeString(secondaryAddress)
        parcel.writeString(entrance)
        parcel.writeString(floor)
        parcel.writeString(apartment)
        // The id is written last, which matches the final readInt in createFromParcel.
        parcel.writeInt(id)
    }

    override fun describeContents(): Int = 0


    companion object CREATOR : Parcelable.Creator<AddressObject> {
        // Nullable coordinates are preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): AddressObject = AddressObject(
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<AddressObject?> = arrayOfNulls(size)
    }

    fun getStreetAndHome(): String {
        // When home is null the let block is skipped, so street "Main" with home "5" gives "Main,
        // 5", and with no home gives "Main".
        val streetAndHome = home?.let { "$street, $it" }
        return streetAndHome ?: this.street
    }
}
