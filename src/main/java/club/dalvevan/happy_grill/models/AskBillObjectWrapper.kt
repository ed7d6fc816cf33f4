/*
 * Wraps an AskBillObject so Gson serializes it under the "action" key.
 */
package club.dalvevan.happy_grill.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AskBillObjectWrapper(
    @Expose
    @SerializedName("action")
    val askBillObject: AskBillObject
)
