/*
 * Acts on the Dexter result for the two storage permissions by calling back into
 * EditProfileFragment. Only when all are granted does it open the file picker. If any is
 * permanently denied, it shows the storage permission dialog. Other outcomes, including a null
 * report, do nothing.
 */
package club.dalvevan.happy_grill.view.profile

import club.dalvevan.happy_grill.R
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class StoragePermissionListener(private val fragment: EditProfileFragment) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        when {
            // The checks run in order, so a full grant is tested before any permanent denial.
            report?.areAllPermissionsGranted() == true -> fragment.selectFile()
            report?.isAnyPermissionPermanentlyDenied == true -> fragment.showAskForPermissionDialog(fragment.resources.getString(R.string.request_permission_storage)) }
    }

    override fun onPermissionRationaleShouldBeShown(requests: MutableList<PermissionRequest>?, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }
}
