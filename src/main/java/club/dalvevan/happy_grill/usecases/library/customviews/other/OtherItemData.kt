package club.dalvevan.happy_grill.usecases.library.customviews.other

import android.view.View

/**
 * One row of the profile screen: a tap runs [onClick]; a row with [onSwitched] carries a switch
 * whose changes by the user go there.
 */
class OtherItemData(
    val type: FieldType,
    val title: String,
    val onSwitched: ((Boolean) -> Unit)? = null,
    val onClick: (View) -> Unit = {}
)
