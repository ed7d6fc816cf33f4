package club.dalvevan.happy_grill.usecases.library.customviews.profile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The fields of a profile form, one [ProfileItemView] per [ProfileItemData], top to bottom. */
class ProfileLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var items: List<ProfileItemView> = emptyList()
        private set

    private var mode = ProfileEditModel.EDIT
    private var listener: OnChangedListener? = null

    init {
        orientation = VERTICAL
    }

    fun setInitData(data: List<ProfileItemData>, mode: ProfileEditModel, listener: OnChangedListener) {
        this.mode = mode
        this.listener = listener
        update(data)
    }

    /** Lays the fields out anew from [data]. */
    fun update(data: List<ProfileItemData>) {
        removeAllViews()
        items = data.map { item ->
            ProfileItemView(context, item, mode) { listener?.onChanged() }.also { addView(it) }
        }
    }
}
