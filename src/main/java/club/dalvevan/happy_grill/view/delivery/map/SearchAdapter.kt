/*
 * Binds a list of addresses that the caller shares, since the adapter keeps the constructor's list
 * and changes it in place. The mode controls how row 0 looks. Search mode empties the list for
 * results that arrive through updateData. enableDefaultMode restores the starting mode and its
 * addresses. Clicks report the address at the row's current position.
 */
package club.dalvevan.happy_grill.view.delivery.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.AddressObject

/**
 * The addresses of the address search: by default the current location first (unless there is
 * none) and the saved addresses; in search mode the places found.
 */
class SearchAdapter(
    private val context: Context,
    private var mode: Mode,
    private val list: ArrayList<AddressObject>,
    private val listener: OnSearchClickListener
) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    companion object {
        enum class Mode { DEFAULT, DEFAULT_NO_LOCATION, SEARCH }
    }

    interface OnSearchClickListener {
        fun onAddressClicked(address: AddressObject?)
    }

    /**
     * Records the starting mode, DEFAULT or DEFAULT_NO_LOCATION. enableDefaultMode can then return
     * to it after mode has been switched to SEARCH.
     */
    private val defaultMode = mode

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.item_search_address_tv_title)
        val subtitle: TextView = view.findViewById(R.id.item_search_address_tv_subtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_address, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val address = list[position]
        // Only in DEFAULT does row 0 get the fixed "current location" title, with its address as
        // the subtitle. In the other two modes row 0 is an ordinary address.
        if (mode == Mode.DEFAULT && position == 0) {
            holder.title.text = context.getString(R.string.search_current_location)
            holder.subtitle.text = address.mainAddress
        } else {
            holder.title.text = address.mainAddress
            holder.subtitle.text = address.secondaryAddress
        }
        // The position is read at click time, so rows shifted by a later diff report their current
        // item. getOrNull gives null for NO_POSITION (-1) or a position past the end.
        holder.itemView.setOnClickListener { listener.onAddressClicked(list.getOrNull(holder.adapterPosition)) }
    }

    override fun getItemCount() = list.size

    /** Places found will follow. */
    fun enableSearchMode() {
        mode = Mode.SEARCH
        // This clears the caller's list object as well, because the adapter holds that same
        // reference.
        list.clear()
        notifyDataSetChanged()
    }

    fun enableDefaultMode(list: ArrayList<AddressObject>) {
        mode = defaultMode
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun updateData(list: List<AddressObject>) {
        // The old side gets a copy because this.list is cleared and refilled before the diff
        // result is dispatched.
        val diff = DiffUtil.calculateDiff(SearchDiffUtilCallback(ArrayList(this.list), list))
        this.list.clear()
        this.list.addAll(list)
        // The updates are dispatched only after the list holds the new items, so the adapter's
        // item count matches the result.
        diff.dispatchUpdatesTo(this)
    }
}
