package club.dalvevan.happy_grill.usecases

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment

/** What loadImage does with each step of a Glide load (NetworkStrategy, CacheStrategy). */
interface ImageLoadingProgress {
    fun onLoadStarted(placeholder: Drawable?)
    fun onLoadFailed(placeholder: Drawable?)
    fun onResourceReady(resource: Bitmap)
    fun onLoadCleared(placeholder: Drawable?)
}

/**
 * For an image that is in Glide's cache: it comes at once, so the placeholder is not shown on
 * start, and the fragment's postponed enter transition starts when the image (or the failure) is in.
 */
class CacheStrategy(
    val fragment: Fragment,
    val imageView: ImageView
) : ImageLoadingProgress {
    override fun onLoadStarted(placeholder: Drawable?) {}

    override fun onLoadFailed(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
        fragment.startPostponedEnterTransition()
    }

    override fun onResourceReady(resource: Bitmap) {
        imageView.setImageBitmap(resource)
        fragment.startPostponedEnterTransition()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }
}
