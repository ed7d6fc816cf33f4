/*
 * Shows one group's options, one button per row, and tracks the chosen ones in a set shared by
 * every row. Each click updates the set, redraws all rows so the buttons match it, then tells the
 * listener. The owner reads the current choice through modificationIds.
 */
package club.dalvevan.happy_grill.delivery.view.card

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.models.Modification
import club.dalvevan.happy_grill.models.ModificationType
import club.dalvevan.happy_grill.utils.ViewFormatHelper

/**
 * The options of one group: radio buttons for a SINGLE group (exactly one), check boxes for a
 * MULTIPLY one. Of [selectedIds] it keeps only its own options' ids.
 */
class ModificationAdapter(
    private val context: Context,
    private val modifications: List<Modification>,
    selectedIds: List<Int>,
    private val type: ModificationType,
    private val formatHelper: ViewFormatHelper,
    private val listener: OnIngredientCheckListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Ids in selectedIds that are not options of this group are dropped, and duplicates collapse:
     * options 1, 2, 3 with selectedIds 2, 7 start as {2}.
     */
    private val selected = modifications.map { it.id }.filter { it in selectedIds }.toMutableSet()
    val modificationIds: Collection<Int> get() = selected

    override fun getItemCount() = modifications.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(if (type == ModificationType.SINGLE) RadioButton(context) else CheckBox(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val modification = modifications[position]
        (holder.itemView as CompoundButton).apply {
            // The price suffix is added only when the price is above zero, so free options show
            // the title alone.
            text = modification.description.title + if (modification.price > 0) " +" + formatHelper.formatPrice(modification.price) else ""
            isChecked = modification.id in selected
            setOnClickListener {
                // In a SINGLE group a click always selects, so tapping the chosen option keeps it
                // chosen; in MULTIPLY it toggles.
                val checked = type == ModificationType.SINGLE || modification.id !in selected
                // Clearing first keeps at most one id in a SINGLE group.
                if (type == ModificationType.SINGLE) selected.clear()
                if (checked) selected += modification.id else selected -= modification.id
                // A full refresh, so that the radio button checked earlier in another row is
                // redrawn unchecked.
                notifyDataSetChanged()
                listener.onCheckChanged(modification, checked)
            }
        }
    }
}
