/*
 * Callback contract that hands an EstablishmentDeliveryObject and a wasSelectedBefore flag to its
 * implementer.
 */
package club.dalvevan.happy_grill.view.establishment

import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject

interface EstablishmentClickListener {
    fun onEstablishmentClicked(establishmentDeliveryObject: EstablishmentDeliveryObject, wasSelectedBefore: Boolean)
}
