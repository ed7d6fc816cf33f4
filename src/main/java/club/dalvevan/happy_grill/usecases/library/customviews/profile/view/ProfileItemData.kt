package club.dalvevan.happy_grill.usecases.library.customviews.profile.view

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView

/**
 * One field of the profile form: its kind, id, hint and value, how it is validated and drawn,
 * the values of a list field and the actions of a field that is not typed into.
 */
data class ProfileItemData(
    val mode: ProfileItemMode,
    val id: Int,
    val hint: String,
    val value: String? = null,
    val validateFun: (String?) -> Boolean,
    val errorColor: Int,
    val color: Int,
    val editable: Boolean = true,
    val drawable: Int? = null,
    val valuesList: Array<String>? = null,
    val onItemFromNonEditableClick: (String, AppCompatEditText, AppCompatImageView) -> Unit = { _, _, _ -> },
    val onDrawableClicked: (View) -> Unit = {}
)
