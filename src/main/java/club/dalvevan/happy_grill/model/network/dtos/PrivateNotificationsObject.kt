/*
 * A notification that can be written to a Parcel. writeToParcel and CREATOR write and read the
 * five fields in the same order, with isRead stored as 1 or 0.
 */
package club.dalvevan.happy_grill.model.network.dtos

import android.os.Parcel
import android.os.Parcelable

/** A notification sent to the user alone; [createdAt] as yyyy-MM-dd HH:mm:ss. */
data class PrivateNotificationsObject(
    val id: String,
    val title: String?,
    val text: String?,
    val createdAt: String?,
    var isRead: Boolean
) : Parcelable {

    /**
     * 0: the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(text)
        out.writeString(createdAt)
        out.writeInt(if (isRead) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PrivateNotificationsObject> = object : Parcelable.Creator<PrivateNotificationsObject> {
            // Reads must mirror the write order. The id is written from a non-null String, so its
            // read uses !!.
            override fun createFromParcel(parcel: Parcel) = PrivateNotificationsObject(
                parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 1
            )

            override fun newArray(size: Int): Array<PrivateNotificationsObject?> = arrayOfNulls(size)
        }
    }
}
