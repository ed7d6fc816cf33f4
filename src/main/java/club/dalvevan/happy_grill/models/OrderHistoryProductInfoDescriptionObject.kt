/*
 * Holds the title and subtitle of a product in an order-history entry. Gson reads it from JSON,
 * and it is written to a Parcel as two strings in a fixed order.
 */
package club.dalvevan.happy_grill.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderHistoryProductInfoDescriptionObject (
    @Expose
    @SerializedName("title")
    val title: String,

    @Expose
    @SerializedName("subtitle")
    val subtitle: String
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * OrderHistoryProductInfoObject embeds these two strings in its parcel right after id and
     * price, so their count and order must match createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderHistoryProductInfoDescriptionObject> = object : Parcelable.Creator<OrderHistoryProductInfoDescriptionObject> {
            override fun createFromParcel(parcel: Parcel): OrderHistoryProductInfoDescriptionObject =
                OrderHistoryProductInfoDescriptionObject(
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<OrderHistoryProductInfoDescriptionObject?> = arrayOfNulls(size)
        }
    }

}
