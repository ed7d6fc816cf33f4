package club.dalvevan.happy_grill.usecases.library.base.util

import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import com.mindorks.paracamera.Camera
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Takes photos with the device camera for the screens that attach one (profile avatar, feedback).
 * The result comes back to the fragment's onActivityResult with Camera.REQUEST_TAKE_PHOTO.
 */
@Singleton
class CameraManager @Inject constructor() {

    private var camera: Camera? = null

    /** The last photo taken, or null. */
    val cameraBitmap: Bitmap? get() = camera?.cameraBitmap

    fun takePhoto(fragment: Fragment, onCameraErrorListener: OnCameraErrorListener) {
        val camera = Camera.Builder()
            .resetToCorrectOrientation(true)
            .setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO)
            .setDirectory("pics")
            .setName("photo_${System.currentTimeMillis()}")
            .setImageFormat(Camera.IMAGE_JPEG)
            .build(fragment)
        this.camera = camera
        try {
            camera.takePicture()
        } catch (e: Exception) {
            onCameraErrorListener.onCameraError(e.message.orEmpty())
        }
    }

    interface OnCameraErrorListener {
        fun onCameraError(error: String)
    }
}
