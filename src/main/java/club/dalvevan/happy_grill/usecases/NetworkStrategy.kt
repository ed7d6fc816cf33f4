/*
 * Shows each Glide callback's drawable or bitmap in the ImageView and starts the fragment's
 * postponed enter transition on every callback. The transition can therefore start as soon as a
 * placeholder or error drawable is shown, before any bitmap arrives.
 */
package club.dalvevan.happy_grill.usecases

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.fragment.app.Fragment

class NetworkStrategy(
    val fragment: Fragment,
    val imageView: ImageView
) : ImageLoadingProgress {
    override fun onLoadStarted(placeholder: Drawable?) {
        setDrawableToImageView(placeholder)
        fragment.startPostponedEnterTransition()
    }

    override fun onLoadFailed(placeholder: Drawable?) {
        setDrawableToImageView(placeholder)
        fragment.startPostponedEnterTransition()
    }

    override fun onResourceReady(resource: Bitmap) {
        setBitmapToImageView(resource)
        fragment.startPostponedEnterTransition()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        setDrawableToImageView(placeholder)
        fragment.startPostponedEnterTransition()
    }

    fun setDrawableToImageView(image: Drawable?) {
        // A null placeholder clears the ImageView.
        imageView.setImageDrawable(image)
    }

    fun setBitmapToImageView(image: Bitmap) {
        imageView.setImageBitmap(image)
    }
}
