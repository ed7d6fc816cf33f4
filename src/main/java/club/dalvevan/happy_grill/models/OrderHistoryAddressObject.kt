/*
 * Holds one delivery address from an order-history response. Gson fills the fields from the JSON
 * keys named in the SerializedName annotations, and the Parcelable methods let the object pass
 * between Android components. A Parcel stores values by position and keeps no field names, so
 * writeToParcel and the companion's CREATOR must walk the ten fields in one fixed order. Any
 * added, removed or reordered field must be changed the same way on both sides.
 */
package club.dalvevan.happy_grill.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Expose marks each field for a Gson instance built to skip unannotated fields. The nullable
 * fields stay null when their keys are absent from the JSON.
 */
data class OrderHistoryAddressObject(      @Expose
                                           @SerializedName("id")
                                           val id: Long,

                                           @Expose
                                           @SerializedName("client_id")
                                           val clientId: Long,

                                           @Expose
                                           @SerializedName("coordinates")
                                           val coordinates: String,

                                           @Expose
                                           @SerializedName("street")
                                           val street: String,

                                           @Expose
                                           @SerializedName("home")
                                           val home: String?,

                                           @Expose
                                           @SerializedName("entrance")
                                           val entrance: String?,

                                           @Expose
                                           @SerializedName("floor")
                                           val floor: String?,

                                           @Expose
                                           @SerializedName("apartments")
                                           val apartments: String?,

                                           @Expose
                                           @SerializedName("created_at")
                                           val createdAt: Date?,

                                           @Expose
                                           @SerializedName("updated_at")
                                           val updatedAt: Date?) : Parcelable {
    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(clientId)
        out.writeString(coordinates)
        out.writeString(street)
        // writeString accepts null, so the four optional address parts need no separate null
        // marker, and readString returns null for them.
        out.writeString(home)
        out.writeString(entrance)
        out.writeString(floor)
        out.writeString(apartments)
        // Date is Serializable, so both timestamps go through Java serialization, and a null date
        // comes back as null.
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderHistoryAddressObject> = object : Parcelable.Creator<OrderHistoryAddressObject> {
            // Reads in the order writeToParcel wrote: two longs, then the two required strings
            // asserted with !!, then four optional strings, then both dates cast back from
            // Serializable.
            override fun createFromParcel(parcel: Parcel): OrderHistoryAddressObject =
                OrderHistoryAddressObject(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?
                )

            // Slots start as null.
            override fun newArray(size: Int): Array<OrderHistoryAddressObject?> = arrayOfNulls(size)
        }
    }
}
