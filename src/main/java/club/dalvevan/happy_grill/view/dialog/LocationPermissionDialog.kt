/*
 * Builds a small dialog with a title, an explanation and two buttons. OK starts the system's
 * details screen for this app; close only cancels.
 */
package club.dalvevan.happy_grill.view.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import club.dalvevan.happy_grill.R

/** Tells that the app needs the location permission and opens the app's settings to give it. */
class LocationPermissionDialog(private val context: Context, private val activity: FragmentActivity) {

    fun show() {
        DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(context.getString(R.string.location_permission_title))
            .description(context.getString(R.string.request_permission))
            .onOkBtnText(context.getString(R.string.open_settings))
            .onOkBtnClickAction {
                // The URI has the form "package:<this app's package name>", which is the form
                // ACTION_APPLICATION_DETAILS_SETTINGS expects.
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                )
            }
            .onCloseBtnText(context.getString(R.string.cancel))
            .build()
            .show(activity.supportFragmentManager, "LocationPermissionDialog")
    }
}
