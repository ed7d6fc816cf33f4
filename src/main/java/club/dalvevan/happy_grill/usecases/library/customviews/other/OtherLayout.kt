/*
 * Fills a vertical list with one OtherItemView per data item and finds rows again by their field
 * type.
 */
package club.dalvevan.happy_grill.usecases.library.customviews.other

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The rows of the profile screen, top to bottom. */
class OtherLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var items: List<OtherItemView> = emptyList()

    init {
        orientation = VERTICAL
    }

    fun setInitData(data: List<OtherItemData>) {
        // A second call replaces all earlier rows instead of appending.
        removeAllViews()
        items = data.map { OtherItemView(context, it).also { view -> addView(view) } }
    }

    /**
     * If two rows share a type, the first is returned; null if no row has it.
     */
    fun getItemView(type: FieldType): OtherItemView? = items.firstOrNull { it.data.type == type }
}
