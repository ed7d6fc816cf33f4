/*
 * Binds the establishment rows for choosing a pickup point. It reuses the common row holder, plus
 * the list and the distanceAvailable flag of the base adapter. Each row shows title, address,
 * working hours and distance, and the row whose id equals currentEstablishmentId also shows the
 * chosen message.
 */
package club.dalvevan.happy_grill.view.establishment.changeEstablishment

import android.view.LayoutInflater
import android.view.ViewGroup
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.view.establishment.DistanceClickListener
import club.dalvevan.happy_grill.view.establishment.EstablishmentClickListener
import club.dalvevan.happy_grill.view.establishment.EstablishmentsAdapter
import club.dalvevan.happy_grill.view.establishment.EstablishmentsAdapterImpl.EstablishmentVH

/** The establishments to pick an order up from; the one of the order is marked as chosen. */
class ChangeEstablishmentAdapter(
    private val listener: EstablishmentClickListener,
    private val distanceListener: DistanceClickListener,
    distanceAvailable: Boolean,
    private val currentEstablishmentId: Int
) : EstablishmentsAdapter<EstablishmentVH>(distanceAvailable) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EstablishmentVH(LayoutInflater.from(parent.context).inflate(R.layout.restaurant_item, parent, false))

    override fun onBindViewHolder(holder: EstablishmentVH, position: Int) {
        val establishment = list[position]
        val isCurrent = establishment.id == currentEstablishmentId
        holder.title.text = establishment.description.title
        holder.address.text = establishment.description.address
        holder.time.text = establishment.getWorkTimeString()
        // With no distance, the distance view is made fully transparent rather than hidden, so it
        // keeps its space and still takes clicks.
        holder.distance.alpha = if (distanceAvailable) 1f else 0f
        // Distance gets two decimals, e.g. 1.234 becomes "1.23" followed by the short kilometres
        // unit. The format follows the default locale, so the decimal separator may be a comma.
        holder.distanceTV.text = String.format("%.2f", establishment.distance) + " " + holder.itemView.context.getString(R.string.kilometers_short)
        holder.distance.setOnClickListener { distanceListener.onDistanceClicked(establishment.latitude.toFloat(), establishment.longitude.toFloat()) }
        if (isCurrent) holder.showMessage(holder.itemView.context.getString(R.string.establishment_chosen)) else holder.hideMessage()
        holder.itemView.setOnClickListener { listener.onEstablishmentClicked(establishment, isCurrent) }
    }
}
