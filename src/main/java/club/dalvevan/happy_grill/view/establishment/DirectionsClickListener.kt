/*
 * Click handler that opens a geo: route from the user's current location to the establishment. It
 * asks the fragment's LocationHelper for a location and hands the built intent to the fragment.
 * The trailing lambda passed to requestLocation calls the fragment's location-permission request.
 * When the Uber app is installed, the same geo intent is pinned to that package.
 */
package club.dalvevan.happy_grill.view.establishment

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.View

import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.usecases.library.base.usecases.LocationHelper

import timber.log.Timber

internal class DirectionsClickListener(
    private val fragment: EstablishmentDetailsFragment,
    private val estabDetails: EstablishmentDeliveryObject
) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.locationHelper.requestLocation(fragment, object : LocationHelper.LocationUpdateListener {
            override fun onLocationChanged(location: Location?) {
                Timber.i("location loaded")

                // A null location ends the handler silently, so nothing opens.
                if (location == null) return

                // For example, a location of 40.1,-3.2 and an establishment at 40.5,-3.7 give
                // "geo:40.1,-3.2?q=40.5,-3.7".
                val uri = "geo:" + location.latitude + "," + location.longitude + "?q=" +
                        estabDetails.latitude + "," + estabDetails.longitude
                val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                val uberIntent = fragment.appContext.packageManager.getLaunchIntentForPackage(
                    "com.ubercab"
                )

                // Prefer the Uber app when it is installed
                if (uberIntent != null) {
                    mapIntent.setPackage("com.ubercab")
                    fragment.startActivity(mapIntent)

                } else {
                    fragment.startActivity(mapIntent)
                }
            }
        }) { fragment.askForLocationPermission() }
    }
}
