/*
 * Binds each establishment to a restaurant_item row. A row shows a distance badge, labels, an
 * image fetched with the token as its Authorization header, delivery-type chips, an open or closed
 * tint and an optional warning. Rows and the distance flag come from the base adapter, and the
 * state passed at construction decides which warning appears. EstablishmentVH owns the row views
 * and the helpers that fill the chip container and message block. Each bind resets both before
 * filling, because holders are reused across rows. Row taps go to the row listener and badge taps
 * to the optional distance listener.
 */
package club.dalvevan.happy_grill.view.establishment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.DeliveryType
import club.dalvevan.happy_grill.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.happy_grill.view.delivery.checkout.timepicker.isInRange

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.gms.maps.model.LatLng

import java.util.Date

class EstablishmentsAdapterImpl(
    val context: Activity,
    val listener: EstablishmentClickListener,
    distanceAvailable: Boolean,
    val token: String,
    private val adapterState: EstablishmentAdapterState,
    private val onDistanceClickedListener: DistanceClickListener? = null
) : EstablishmentsAdapter<EstablishmentsAdapterImpl.EstablishmentVH>(distanceAvailable) {
    /**
     * Resolved once when the adapter is built and appended to every distance text.
     */
    private val distanceUnits = context.resources.getString(R.string.kilometers_short)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EstablishmentVH {
        val view = LayoutInflater.from(context).inflate(R.layout.restaurant_item, parent, false)
        return EstablishmentVH(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: EstablishmentVH, position: Int) {
        val establishment = list[position]

        initTransitionsNames(holder, position)

        // Alpha 0 hides the badge but keeps its space in the layout.
        if (distanceAvailable) {
            holder.distance.alpha = 1.0f
            // Two decimals in the default locale, then a space and the units string, so 1.234
            // becomes "1.23" plus units.
            holder.distanceTV.text = String.format("%.2f", establishment.distance) + " " + distanceUnits
        } else {
            holder.distance.alpha = 0.0f
        }

        holder.itemView.setOnClickListener {
            listener.onEstablishmentClicked(list[position], false)
        }

        // Coordinates are narrowed to Float; with no distance listener the tap does nothing.
        holder.distance.setOnOneClickListener {
            onDistanceClickedListener?.onDistanceClicked(
                establishment.latitude.toFloat(),
                establishment.longitude.toFloat()
            )
        }

        /*Лейблы*/
        holder.title.text = establishment.description.title
        holder.address.text = establishment.description.address
        holder.time.text = establishment.getWorkTimeString()

        holder.itemView.clipToOutline = true

        // centerInside scales the image to fit without cropping; the placeholder shows until it
        // loads.
        Glide.with(context)
            .load(
                GlideUrl(
                    establishment.images.original, LazyHeaders.Builder()
                        .addHeader("Authorization", token)
                        .build()
                )
            )
            .centerInside()
            .placeholder(App.generalIcons.placeholderId)
            .into(holder.image)

        // Holders are reused, so the previous row's chips must go before this row's are added;
        // with no types the container stays hidden.
        holder.clearDeliveryTypes()

        if (establishment.hasDelivery) {
            holder.addDeliveryType(R.drawable.ic_type_delivery, context.getString(R.string.order_delivery))
        }

        if (establishment.hasPickup) {
            holder.addDeliveryType(R.drawable.ic_type_pickup, context.getString(R.string.order_pickup))
        }

        if (establishment.hasRoomService) {
            // The label comes from the first service type tagged "room_service"; if there is none,
            // or serviceTypes is null, the chip text is empty.
            holder.addDeliveryType(
                R.drawable.ic_type_room_service,
                establishment.serviceTypes?.firstOrNull { it.deliveryType == "room_service" }?.description?.title ?: ""
            )
        }

        // The open tint applies only when isOpened is exactly true (null counts as closed) and the
        // current time passes isInRange against workTimes.
        if (establishment.isOpened == true && Date().isInRange(establishment.workTimes)) {
            holder.workIndicator.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorOpenEstab))
        } else {
            holder.workIndicator.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorCloseEstab))
        }

        // The private constructor allows only the two nested subclasses, so these branches cover
        // every state.
        when (adapterState) {
            is EstablishmentAdapterState.SimpleAdapterState -> {
                holder.hideMessage()
            }

            is EstablishmentAdapterState.DeliveryAvailabilityState -> {
                // Pickup never warns, and an establishment without delivery shows not available. A
                // known location inside the delivery area then depends on whether deliveryTime
                // includes now. A null location, or one outside the area, shows the out-of-radius
                // message.
                if (adapterState.deliveryType == DeliveryType.PICKUP) {
                    holder.hideMessage()
                } else if (!establishment.isDeliveryAvailable()) {
                    holder.showMessage(context.getString(R.string.delivery_not_available))
                } else {
                    if (adapterState.userLocation != null &&
                        establishment.isDeliveryAvailable(adapterState.userLocation)
                    ) {
                        if (!establishment.deliveryTime.isWithinRange(Date())) {
                            holder.showMessage(context.getString(R.string.delivery_not_available))
                        } else {
                            holder.hideMessage()
                        }
                    } else {
                        holder.showMessage(context.getString(R.string.delivery_out_of_radius))
                    }
                }
            }
        }
    }

    /**
     * Position-based names keep each row's shared views distinct for transitions; position 3 gives
     * "holderImage3".
     */
    private fun initTransitionsNames(holder: EstablishmentVH, position: Int) {
        holder.title.transitionName = "holderTitleTv$position"
        holder.image.transitionName = "holderImage$position"
        holder.address.transitionName = "holderAddressTv$position"
        holder.workIndicator.transitionName = "holderWorkIndicator$position"
        holder.time.transitionName = "holderTimeTv$position"
    }

    /**
     * The simple state never warns; the delivery state carries the chosen type and a user location
     * that may be null.
     */
    abstract class EstablishmentAdapterState private constructor() {
        object SimpleAdapterState : EstablishmentAdapterState()

        class DeliveryAvailabilityState(
            val userLocation: LatLng?,
            val deliveryType: DeliveryType
        ) : EstablishmentAdapterState()
    }

    /**
     * Looks up all row views once per holder; distanceTV is found inside the distance badge, not
     * the whole row.
     */
    class EstablishmentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.restaurant_item_title_tv)
        var address: TextView = itemView.findViewById(R.id.restaurant_item_address_tv)
        var time: TextView = itemView.findViewById(R.id.restaurant_item_date_tv)
        var distance: View = itemView.findViewById(R.id.restaurant_item_distance)
        var container: View = itemView.findViewById(R.id.restaurant_item_container)
        var image: ImageView = itemView.findViewById(R.id.restaurant_item_image)
        var workIndicator: AppCompatImageView = itemView.findViewById(R.id.workTimeRestIv)

        private val messageBlock: View = itemView.findViewById(R.id.restaurant_item_message_block)
        private val messageBlockText: TextView = itemView.findViewById(R.id.restaurant_item_message_tv)
        private var deliveryTypesContainer: LinearLayout = itemView.findViewById(R.id.restaurant_item_delivery_type_ll)

        var distanceTV: TextView = distance.findViewById(R.id.restaurant_distance_tv)

        fun clearDeliveryTypes() { deliveryTypesContainer.removeAllViews(); deliveryTypesContainer.visibility = View.GONE; }

        fun addDeliveryType(img: Int, name: String) {
            // Inflated without a parent, so the chip's XML root layout params are dropped and
            // addView applies the container's defaults.
            val view = LayoutInflater.from(itemView.context).inflate(R.layout.item_delivery_type, null)
            view.findViewById<AppCompatImageView>(R.id.restaurant_delivery_type_iv).setImageDrawable(
                ContextCompat.getDrawable(itemView.context, img)
            )
            view.findViewById<AppCompatTextView>(R.id.restaurant_delivery_type_tv).text = name
            deliveryTypesContainer.addView(view)
            deliveryTypesContainer.visibility = View.VISIBLE
        }

        /**
         * The image is dimmed to quarter opacity while a warning shows; hideMessage restores it
         * for reused holders.
         */
        fun showMessage(message: String) {
            messageBlockText.text = message
            messageBlock.visibility = View.VISIBLE
            image.alpha = 0.25f
        }

        fun hideMessage() {
            messageBlock.visibility = View.GONE
            image.alpha = 1f
        }
    }

}
