/*
 * Tells DiffUtil how to compare the old and new address lists of the search adapter. Rows are the
 * same item when mainAddress matches, and unchanged when secondaryAddress matches too.
 */
package club.dalvevan.happy_grill.view.delivery.map

import androidx.recyclerview.widget.DiffUtil
import club.dalvevan.happy_grill.models.AddressObject

class SearchDiffUtilCallback(
    private val oldList: List<AddressObject>,
    private val newList: List<AddressObject>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /* Funcitons */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two distinct addresses sharing a mainAddress count as one item, so a change there is
        // reported as an update, not a removal plus insert.
        return oldList[oldItemPosition].mainAddress == newList[newItemPosition].mainAddress
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // For example, the same mainAddress with a different secondaryAddress is the same item
        // with changed contents, so only that row is rebound.
        return oldList[oldItemPosition].mainAddress == newList[newItemPosition].mainAddress
                && oldList[oldItemPosition].secondaryAddress == newList[newItemPosition].secondaryAddress
    }
}
