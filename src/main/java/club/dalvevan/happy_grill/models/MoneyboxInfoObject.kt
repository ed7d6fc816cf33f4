/*
 * Carries one money box rule between Android components by writing its title and then its
 * description to a Parcel. CREATOR rebuilds it from the two strings in that same order.
 */
package club.dalvevan.happy_grill.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One rule of the money box, parcelled as its title and description.
 */
data class MoneyboxInfoObject(val description: Description) : Parcelable {

    data class Description(val title: String, val description: String?)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads the strings back in this order, so swapping these two writes
        // would swap title and description. The title is asserted non-null on read.
        out.writeString(description.title)
        out.writeString(description.description)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MoneyboxInfoObject> = object : Parcelable.Creator<MoneyboxInfoObject> {
            override fun createFromParcel(parcel: Parcel): MoneyboxInfoObject =
                MoneyboxInfoObject(Description(parcel.readString()!!, parcel.readString()))

            override fun newArray(size: Int): Array<MoneyboxInfoObject?> = arrayOfNulls(size)
        }
    }
}
