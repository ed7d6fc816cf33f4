package club.dalvevan.happy_grill.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A model that is parcelled as its JSON, as it came from the server. */
abstract class JsonParcelable : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun describeContents(): Int = 0
}

/** The CREATOR of a [JsonParcelable] class. */
inline fun <reified T> jsonCreator() = object : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = Gson().fromJson(parcel.readString(), T::class.java)

    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
