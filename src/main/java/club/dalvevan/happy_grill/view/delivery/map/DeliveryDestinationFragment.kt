package club.dalvevan.happy_grill.view.delivery.map

/** The delivery address of the order at checkout, checked against its establishment's zones. */
class DeliveryDestinationFragment : DeliveryMapFragment() {

    override val loadOnlyCurrentEstablishment = true
}
