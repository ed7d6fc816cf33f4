/*
 * Gson payload naming a table, with name defaulting to "get_receipt" when omitted.
 */
package club.dalvevan.happy_grill.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AskBillObject(
    @SerializedName("table")
    @Expose
    val table: String,
    @SerializedName("name")
    @Expose
    val name: String = "get_receipt"
)
