/*
 * Describes one ordered product: its id, price, text description and an optional list of
 * modification categories, as parsed by Gson and passed between Android components through a
 * Parcel. The nested description and each list item are written inline through their own
 * writeToParcel. The result is one flat sequence that createFromParcel must read back in the same
 * order.
 */
package club.dalvevan.happy_grill.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderHistoryProductInfoObject (
    @Expose
    @SerializedName("id")
    val id: Int,

    @Expose
    @SerializedName("price")
    val price: Double,

    @Expose
    @SerializedName("description")
    val description: OrderHistoryProductInfoDescriptionObject,

    @Expose
    @SerializedName("category_modifications")
    val categoryModifications: ArrayList<ModificationCategory>?

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeDouble(price)
        description.writeToParcel(out, flags)
        // 0 marks a null list; 1 is followed by the size and the items
        if (categoryModifications == null) {
            out.writeInt(0)
        } else {
            // For example, two categories are written as 1, 2 and then the two items. An empty
            // list is written as 1, 0 and reads back as an empty list, not null.
            out.writeInt(1)
            out.writeInt(categoryModifications.size)
            for (categoryModification in categoryModifications) {
                categoryModification.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderHistoryProductInfoObject> = object : Parcelable.Creator<OrderHistoryProductInfoObject> {
            override fun createFromParcel(parcel: Parcel): OrderHistoryProductInfoObject {
                val id = parcel.readInt()
                val price = parcel.readDouble()
                val description = OrderHistoryProductInfoDescriptionObject.CREATOR.createFromParcel(parcel)

                // Any non-zero flag is treated as a present list.
                val notNull = parcel.readInt()
                val categoryModifications =
                    if (notNull == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // Capacity is set to the read size, so the loop adds items without
                        // regrowing.
                        val list = ArrayList<ModificationCategory>(size)
                        for (i in 0 until size) list.add(ModificationCategory.CREATOR.createFromParcel(parcel))
                        list
                    }

                return OrderHistoryProductInfoObject(id, price, description, categoryModifications)
            }

            override fun newArray(size: Int): Array<OrderHistoryProductInfoObject?> = arrayOfNulls(size)
        }
    }
}
