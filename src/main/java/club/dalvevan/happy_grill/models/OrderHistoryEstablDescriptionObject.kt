/*
 * Carries the title, subtitle and address text of an establishment in an order-history entry. Gson
 * fills it from the annotated JSON keys, and it is flattened into a Parcel as three strings.
 */
package club.dalvevan.happy_grill.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderHistoryEstablDescriptionObject (
    @Expose
    @SerializedName("title")
    val title: String,

    @Expose
    @SerializedName("subtitle")
    val subtitle: String,

    @Expose
    @SerializedName("address")
    val address: String
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is title, subtitle, address, and createFromParcel reads in that order.
     * OrderHistoryEstablObject calls this method directly to inline these strings into its own
     * parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(address)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderHistoryEstablDescriptionObject> = object : Parcelable.Creator<OrderHistoryEstablDescriptionObject> {
            override fun createFromParcel(parcel: Parcel): OrderHistoryEstablDescriptionObject =
                OrderHistoryEstablDescriptionObject(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<OrderHistoryEstablDescriptionObject?> = arrayOfNulls(size)
        }
    }

}
