package club.dalvevan.happy_grill.models

/** How an order is paid. */
enum class PaymentMethodType { ONLINE, CARD_TO_COURIER, CASH }
