/*
 * Pairs an establishment id, serialized as "id", with its price, and parcels them as an int
 * followed by a double. createFromParcel reads them back in that same order.
 */
package club.dalvevan.happy_grill.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AvailableInEstablishments(
    @SerializedName("id")
    @Expose
    val establishmentId: Int,
    @Expose
    @SerializedName("price")
    val price: Double
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order must match the reads in createFromParcel, or the price bytes would be
        // read as the id.
        parcel.writeInt(establishmentId)
        parcel.writeDouble(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailableInEstablishments> {
        override fun createFromParcel(parcel: Parcel): AvailableInEstablishments {
            return AvailableInEstablishments(
                parcel.readInt(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<AvailableInEstablishments?> {
            return arrayOfNulls(size)
        }
    }

}
