/*
 * Shows a list of image locations as a scrollable gallery. Each row inflates the gallery item
 * layout, and Glide loads the string at that position into a rounded image. A tap goes back to the
 * OnListItemClicked listener with the position and the tapped view.
 */
package club.dalvevan.happy_grill.view.establishment

import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R

import com.bumptech.glide.Glide

class GalleryAdapter(val context: Context,
                     val list: List<String>,
                     val listener: OnListItemClicked)
    : RecyclerView.Adapter<GalleryAdapter.GalleryAdapterVH>() {

    class GalleryAdapterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: ImageView = itemView.findViewById<AppCompatImageView>(R.id.restaurant_gallery_iv)

        init {
            // Rounded corners for the gallery image
            val curveRadius = 10.0F
            image.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    // The outline is rebuilt from the view's current width and height, so the
                    // rounded rectangle follows the measured size; the radius of 10 is in pixels.
                    outline?.setRoundRect(0, 0, view!!.width, view.height, curveRadius)
                }
            }
            // Without clipping to the outline, the image would still draw square corners, because
            // the outline alone only shapes shadows.
            image.clipToOutline = true
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): GalleryAdapterVH {
        return GalleryAdapterVH(LayoutInflater.from(context)
          .inflate(R.layout.restaurant_gallery_item, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GalleryAdapterVH, position: Int) {
        val item = list[position]
        Glide.with(context)
            .load(item)
            .placeholder(App.generalIcons.placeholderId)
            .into(holder.image)

        // The click listener is set again on every bind because holders are recycled, and it
        // captures the position at bind time.
        holder.image.setOnClickListener { listener.onListItemClicked(position, it) }
        // Each image gets a distinct transition name, for example position 3 gives
        // galleryHolderIV3, so shared-element transitions can tell the images apart.
        holder.image.transitionName = "galleryHolderIV$position"
    }
}
