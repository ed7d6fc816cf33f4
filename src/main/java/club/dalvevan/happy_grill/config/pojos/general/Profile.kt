package club.dalvevan.happy_grill.config.pojos.general

import club.dalvevan.happy_grill.config.ProfileItemType
import club.dalvevan.happy_grill.usecases.library.customviews.other.FieldType

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Profile(
    @SerializedName("editable")
    val editable: ArrayList<ProfileItemType>,
    @SerializedName("items") //тут список fieldType уже по ним можно понять какие поля скрывать
    val items: ArrayList<FieldType>
)
