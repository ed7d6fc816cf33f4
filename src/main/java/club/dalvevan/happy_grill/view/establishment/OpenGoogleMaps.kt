package club.dalvevan.happy_grill.view.establishment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import timber.log.Timber

private const val GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps"

/** Shows [geoUri] (a "geo:" place) in Google Maps, else in any maps app; with none, nothing opens. */
fun openGoogleMaps(fragment: Fragment, geoUri: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(geoUri)).setPackage(GOOGLE_MAPS_PACKAGE)
    if (intent.resolveActivity(fragment.requireContext().packageManager) == null) intent.setPackage(null)
    try {
        fragment.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
    }
}
