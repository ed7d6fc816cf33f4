/*
 * Click handler that builds a zoomed geo: URI centred on the establishment and passes it to
 * openGoogleMaps.
 */
package club.dalvevan.happy_grill.view.establishment

import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject

import java.util.Locale

internal class DistanceMapClick(
    private val estabDetails: EstablishmentDeliveryObject,
    private val fragment: EstablishmentDetailsFragment
) : () -> Unit {
    override fun invoke() {
        // Locale.ENGLISH keeps the decimal point a dot, and %f prints six decimals, so 40.5
        // becomes "40.500000".
        val gmmIntentUri = String.format(
            Locale.ENGLISH,
            "geo:%f,%f?z=17&q=%f,%f",
            estabDetails.latitude.toFloat(),
            estabDetails.longitude.toFloat(),
            estabDetails.latitude.toFloat(),
            estabDetails.longitude.toFloat()
        )
        openGoogleMaps(fragment, gmmIntentUri)
    }
}
