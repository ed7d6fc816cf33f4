package club.dalvevan.happy_grill.models

/** A way of paying that an establishment accepts (its id is what an order sends). */
class PaymentType(
    val id: Int = 0,
    val paymentType: PaymentMethodType = PaymentMethodType.CASH,
    val description: DescriptionTitle = DescriptionTitle()
)
