/*
 * Base RecyclerView adapter that holds its own copy of establishment rows and a distance flag for
 * subclasses; setItems replaces both and redraws all rows.
 */
package club.dalvevan.happy_grill.view.establishment

import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject

import java.util.ArrayList

abstract class EstablishmentsAdapter<VH : RecyclerView.ViewHolder>(protected var distanceAvailable: Boolean) :
    RecyclerView.Adapter<VH>() {

    private val _list = mutableListOf<EstablishmentDeliveryObject>()
    val list: MutableList<EstablishmentDeliveryObject>
        get() = _list

    override fun getItemCount(): Int = _list.size

    /**
     * The flag defaults to its current value, so rows can be swapped without changing distance
     * display.
     */
    open fun setItems(items: ArrayList<EstablishmentDeliveryObject>, isDistanceAvailable: Boolean = distanceAvailable) {
        distanceAvailable = isDistanceAvailable
        _list.clear()
        _list.addAll(items)
        notifyDataSetChanged()
    }
}
