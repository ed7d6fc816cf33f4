/*
 * Gson model for the registration screen: the "items" JSON list becomes the editable field types.
 */
package club.dalvevan.happy_grill.config.pojos.general

import club.dalvevan.happy_grill.config.ProfileItemType

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Registration(
    @SerializedName("items") val editable: ArrayList<ProfileItemType>
)
