/*
 * Handles the result of the avatar load started from EditProfileFragment and applies it itself. On
 * success it sets the avatar_bg background and the loaded drawable on the avatar view. Both
 * callbacks return true, so Glide never updates its own target, and after a failure the
 * placeholder stays in place.
 */
package club.dalvevan.happy_grill.view.profile

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.FragmentEditProfileBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ProfileImageRequestListener(private val binding: FragmentEditProfileBinding,
                                  private val fragment: EditProfileFragment) : RequestListener<Drawable> {
    /**
     * Returning true marks the failure as handled, so Glide sets no error drawable.
     */
    override fun onLoadFailed(e: GlideException?,
                              model: Any?,
                              target: Target<Drawable>?,
                              isFirstResource: Boolean)
        = true

    override fun onResourceReady(resource: Drawable,
                                 model: Any?,
                                 target: Target<Drawable>?,
                                 dataSource: DataSource?,
                                 isFirstResource: Boolean): Boolean {
        with(binding) {
            // The background appears only once an image has arrived, and it uses the fragment's
            // injected appContext.
            fragmentEditProfileIvUser.background = ContextCompat.getDrawable(fragment.appContext, R.drawable.avatar_bg)
            fragmentEditProfileIvUser.setImageDrawable(resource)
        }
        return true } }
