/*
 * Pairs an establishment id with its description, and writes the description inline rather than as
 * a separate Parcelable entry.
 */
package club.dalvevan.happy_grill.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderHistoryEstablObject(
    @Expose
    @SerializedName("id")
    val id: Long,

    @Expose
    @SerializedName("description")
    val description: OrderHistoryEstablDescriptionObject
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        // Writing the nested object directly stores no class name or null marker. So description
        // must be non-null, and the reader must call the nested CREATOR at this same position.
        description.writeToParcel(out, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderHistoryEstablObject> = object : Parcelable.Creator<OrderHistoryEstablObject> {
            override fun createFromParcel(parcel: Parcel): OrderHistoryEstablObject =
                OrderHistoryEstablObject(
                    parcel.readLong(),
                    OrderHistoryEstablDescriptionObject.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<OrderHistoryEstablObject?> = arrayOfNulls(size)
        }
    }
}
