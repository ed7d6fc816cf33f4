/*
 * Decides, on a catalog item tap, whether to open the product dialog or show a not-working or
 * delivery-unavailable dialog instead. View-only mode opens the product straight away. The
 * closed-establishment and delivery-hours checks share one shown flag in the main activity view
 * model, which either check sets when it shows its dialog, so neither fires again once it is set.
 * For delivery orders at an establishment that delivers, the verified location or the saved
 * address is then checked.
 */
package club.dalvevan.happy_grill.view.delivery.catalog

import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.ProductData

class CatalogItemClickLambda(
    private val fragment: CatalogFragment,
    private val catalogItem: ProductData,
    private val position: Int
) : (EstablishmentDeliveryObject) -> Unit {
    override fun invoke(establishment: EstablishmentDeliveryObject) {
        if (fragment.deliveryViewModel.isViewOnly) {
            fragment.openProductBottomDialog(catalogItem, position)
            return
        }
        // A closed establishment whose dialog was already shown falls through to the later checks.
        if (!establishment.isWorking())  {
            if (!fragment.mainActivityViewModel.isEstablishmentWorkingDialogShow()) {
                fragment.mainActivityViewModel.setEstablishmentWorkingShow()
                fragment.showNotWorkingDialog()
                return
            }
        }
        // Null is passed when no delivery type has been picked yet.
        val deliveryType = if (fragment.isDeliveryTypePicked()) {
            fragment.deliveryViewModel.deliveryType
        } else {
            null
        }
        if (!fragment.mainActivityViewModel.isEstablishmentWorkingDialogShow()) {
            if (!establishment.isDeliveryWorking(type = deliveryType)) {
                fragment.mainActivityViewModel.setEstablishmentWorkingShow()
                fragment.showDeliveryNotAvailableDialog()
                return
            }
        }
        if (!fragment.deliveryViewModel.isDelivery()) {
            fragment.openProductBottomDialog(catalogItem, position)
            return
        }
        if (establishment.hasDelivery) {
            // When a location check is needed only the verified flag counts; otherwise the saved
            // address point is tested against the establishment.
            if (fragment.isLocationCheckNeed()) {
                if (!fragment.isLocationVerified()) {
                    // The dialog shows only when notifyDeliveryNotAvailable returns true;
                    // otherwise the product still opens.
                    if (fragment.catalogViewModel.notifyDeliveryNotAvailable()) {
                        fragment.showDeliveryNotAvailableDialog()
                        return
                    }
                }
            } else {
                val point = fragment.deliveryViewModel.getUserAddress()?.toLatLng()
                // With no saved address the area check is skipped.
                if (point != null) {
                    if (!establishment.isDeliveryAvailable(point)) {
                        if (fragment.catalogViewModel.notifyDeliveryNotAvailable()) {
                            fragment.showDeliveryNotAvailableDialog()
                            return
                        }
                    }
                }
            }
        }
        fragment.openProductBottomDialog(catalogItem, position)
    }
}
