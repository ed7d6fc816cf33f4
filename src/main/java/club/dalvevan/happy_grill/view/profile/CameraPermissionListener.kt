/*
 * Acts on the result of a Dexter camera permission check by calling back into EditProfileFragment.
 * A grant takes a photo. A permanent denial shows the permission dialog with the camera message. A
 * plain denial does nothing, so the user can be asked again on the next tap.
 */
package club.dalvevan.happy_grill.view.profile

import club.dalvevan.happy_grill.R
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class CameraPermissionListener(private val fragment: EditProfileFragment): PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        fragment.makePhoto()
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        if (response != null && response.isPermanentlyDenied) {
                fragment.showAskForPermissionDialog(fragment.resources.getString(R.string.camera_permission_message))}
    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
        // The request goes on without any rationale UI here, and a null token leaves it pending.
        token?.continuePermissionRequest()
    }

}
