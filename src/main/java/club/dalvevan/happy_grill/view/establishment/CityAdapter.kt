/*
 * Shows a list of city name strings in a RecyclerView. Each row inflates the
 * city_bottom_sheet_item layout, and the row's text view shows the string at that row's position.
 */
package club.dalvevan.happy_grill.view.establishment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.R

class CityAdapter(val context: Context,
                  val list: List<String>) :
    RecyclerView.Adapter<CityAdapter.CityAdapterVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityAdapterVH {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.city_bottom_sheet_item, parent, false)
        return CityAdapterVH(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: CityAdapterVH, position: Int) {
        // RecyclerView only asks for positions below getItemCount, so the index stays within the
        // list.
        holder.cityTV.text = list[position]
    }

    class CityAdapterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The text view that displays the city name.
         */
        val cityTV = itemView.findViewById<AppCompatTextView>(R.id.city_bottom_sheet_item_tv)
    }
}
