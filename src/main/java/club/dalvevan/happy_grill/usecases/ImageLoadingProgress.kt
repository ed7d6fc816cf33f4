/*
 * Loads an image URL into an ImageView through Glide as a bitmap, and renders vector drawables
 * into bitmaps for use as map marker icons. loadImage first runs a cache-only request for the URL.
 * A hit selects CacheStrategy and a miss selects NetworkStrategy. It then starts a normal request
 * whose target callbacks are forwarded to the selected strategy through the shared
 * imageLoadingProgress variable. The strategy is always assigned before load is called, so the
 * second request's callbacks see the selected one.
 */
package club.dalvevan.happy_grill.usecases

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

fun loadImage(glide: RequestManager, fragment: Fragment, imageView: ImageView, url: String?) {

    // This initial value is always replaced by the cache probe before the second request can fire
    // any callback that reads it.
    var imageLoadingProgress: ImageLoadingProgress = NetworkStrategy(fragment, imageView)

    // Runs the real request and hands each target callback to whatever strategy
    // imageLoadingProgress holds when that callback fires.
    fun load(glide: RequestManager, url: String?) {
        glide.asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    imageLoadingProgress.onLoadStarted(placeholder)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    imageLoadingProgress.onLoadFailed(errorDrawable)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    imageLoadingProgress.onResourceReady(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    imageLoadingProgress.onLoadCleared(placeholder)
                }
            })
    }

    // Probe the cache first to choose between the cache and network strategies
    glide.asBitmap()
        .load(url)
        .onlyRetrieveFromCache(true)
        .into(object : CustomTarget<Bitmap>() {
            // The probed bitmap is not shown here; the second request delivers it again through
            // CacheStrategy.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageLoadingProgress = CacheStrategy(fragment, imageView)
                load(glide, url)
            }

            // With onlyRetrieveFromCache, a URL that is not cached ends up here, so the image must
            // come from the network.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                imageLoadingProgress = NetworkStrategy(fragment, imageView)
                load(glide, url)
            }

            // The probe never displays its bitmap, so there is nothing to release.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
}

/**
 * Returns null when getDrawable gives no drawable for the resource id.
 */
fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor? {
    return ContextCompat.getDrawable(context, vectorResId)?.run {
        // Bounds must be set before draw, or the drawable paints into an empty rectangle and the
        // bitmap stays blank.
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        val bitmap =
            Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
