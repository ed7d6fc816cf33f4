/*
 * View click handler that asks the fragment to open the social dialog for this establishment.
 */
package club.dalvevan.happy_grill.view.establishment

import android.view.View

import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject

internal class SocialClickListener(
    private val fragment: EstablishmentDetailsFragment,
    private val estabDetails: EstablishmentDeliveryObject
) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.openSocialDialog(estabDetails)
    }
}
