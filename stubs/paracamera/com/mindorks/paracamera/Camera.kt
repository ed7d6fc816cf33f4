// Stand-in for ParaCamera (com.mindorks:paracamera), which the registry does not serve: asks the
// device's camera app (ACTION_IMAGE_CAPTURE) to write the photo into a file of the app, and reads
// that file back as a bitmap, turned upright by its EXIF orientation when asked to.
package com.mindorks.paracamera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import java.io.File

class Camera private constructor(private val builder: Builder, private val fragment: Fragment) {

    private var photoFile: File? = null

    /** The photo taken, or null while there is none (nothing taken, or the camera was cancelled). */
    val cameraBitmap: Bitmap?
        get() {
            val file = photoFile?.takeIf { it.length() > 0 } ?: return null
            val bitmap = BitmapFactory.decodeFile(file.path) ?: return null
            if (!builder.resetOrientation) return bitmap
            val degrees = ExifInterface(file.path).rotationDegrees
            if (degrees == 0) return bitmap
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

    /** Opens the camera app; throws when the device has none. */
    fun takePicture() {
        val context = fragment.requireContext()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(context.packageManager) == null) throw IllegalAccessException("Unable to open camera")
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, builder.directory).apply { mkdirs() }
        val file = File(dir, "${builder.name}.${builder.imageFormat}").apply { delete() }
        photoFile = file
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
        fragment.startActivityForResult(intent, builder.requestCode)
    }

    class Builder {
        internal var resetOrientation = false
        internal var requestCode = REQUEST_TAKE_PHOTO
        internal var directory = "pics"
        internal var name = "photo"
        internal var imageFormat = IMAGE_JPEG

        fun resetToCorrectOrientation(reset: Boolean) = apply { resetOrientation = reset }
        fun setTakePhotoRequestCode(code: Int) = apply { requestCode = code }
        fun setDirectory(directory: String) = apply { this.directory = directory }
        fun setName(name: String) = apply { this.name = name }
        fun setImageFormat(format: String) = apply { imageFormat = format }

        /** The request code of the camera built last is the one REQUEST_TAKE_PHOTO holds. */
        fun build(fragment: Fragment): Camera {
            REQUEST_TAKE_PHOTO = requestCode
            return Camera(this, fragment)
        }
    }

    companion object {
        const val IMAGE_JPEG = "jpeg"
        var REQUEST_TAKE_PHOTO = 1234
    }
}
