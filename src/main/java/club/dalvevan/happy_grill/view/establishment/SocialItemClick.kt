package club.dalvevan.happy_grill.view.establishment

import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject

internal class SocialItemClick(
    private val items: java.util.ArrayList<SocialItem>,
    private val estabDetails: EstablishmentDeliveryObject,
    private val fragment: EstablishmentDetailsFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // position must be a valid index into items, or this throws. The item's id picks which
        // link opener runs.
        when (items[position].id) {
            SocialType.TikTok -> EstablishmentDetailsFragment.openTikTok(estabDetails, fragment)
            SocialType.Instagram -> EstablishmentDetailsFragment.openInstagram(estabDetails, fragment)
            SocialType.Facebook -> EstablishmentDetailsFragment.openFacebook(estabDetails, fragment)
            SocialType.Site -> EstablishmentDetailsFragment.openSite(estabDetails, fragment)
        }
    }
}
