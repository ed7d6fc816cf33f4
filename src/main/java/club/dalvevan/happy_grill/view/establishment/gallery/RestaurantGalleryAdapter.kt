/*
 * Shows a grid or list of gallery image URLs as thumbnails, each loaded by Glide into the row's
 * ImageView with the app placeholder while it loads. Each thumbnail gets its position as its
 * transition name, the same string the pager pages use, so a click can hand the position and view
 * to the listener for a shared-element transition.
 */
package club.dalvevan.happy_grill.view.establishment.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R

import com.bumptech.glide.Glide

class RestaurantGalleryAdapter(
    val context: Context,
    val listener: OnItemClickCallback,
    val gallery: ArrayList<String>
) : RecyclerView.Adapter<RestaurantGalleryAdapter.GalleryVH>() {

    interface OnItemClickCallback {
        fun onItemClicked(position: Int, imageView: ImageView)
    }

    override fun onBindViewHolder(myViewHolder: GalleryVH, position: Int) {
        // A negative adapter position means the holder is no longer tied to an item, so binding is
        // skipped.
        if (myViewHolder.adapterPosition < 0) {
            return
        }
        Glide.with(context).asDrawable().load(gallery[myViewHolder.adapterPosition]).placeholder(
            App.generalIcons.placeholderId
        ).into(myViewHolder.image)
        ViewCompat.setTransitionName(myViewHolder.image, position.toString())
        myViewHolder.image.setOnClickListener {
            // The position is read at click time, so it reflects any shift since binding.
            listener.onItemClicked(myViewHolder.adapterPosition, myViewHolder.image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryVH {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.restaurant_gallery_item, parent, false)
        return GalleryVH(view)
    }

    override fun getItemCount() = gallery.size

    class GalleryVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.restaurant_gallery_iv)
    }
}
