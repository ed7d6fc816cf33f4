package club.dalvevan.happy_grill.view.establishment

import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject

internal class SocialItemClick(
    private val items: ArrayList<SocialItem>,
    private val estabDetails: EstablishmentDeliveryObject,
    private val fragment: EstablishmentDetailsFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // position must be a valid index into items, or this throws. The item's type picks which
        // link opener runs.
        when (items[position].type) {
            SocialType.TikTok -> fragment.openTikTok(estabDetails, fragment)
            SocialType.Instagram -> fragment.openInstagram(estabDetails, fragment)
            SocialType.Facebook -> fragment.openFacebook(estabDetails, fragment)
            SocialType.Site -> fragment.openSite(estabDetails, fragment)
        }
    }
}
