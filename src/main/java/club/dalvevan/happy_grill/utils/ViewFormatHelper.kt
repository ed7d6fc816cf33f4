package club.dalvevan.happy_grill.utils

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.delivery.model.formatWithoutZero
import javax.inject.Inject

/** Money as the screens show it, in the config's currency: "120.5 ₴". */
class ViewFormatHelper @Inject constructor(private val generalConfig: GeneralConfig) {
    private val currency: String
        get() = Currency.values().firstOrNull { it.name == generalConfig.currency }?.sign ?: generalConfig.currency

    fun formatPrice(price: Double): String = "${price.formatWithoutZero()} $currency"

    /** A sum taken off the order: "-50 ₴". */
    fun formatSpentMoney(sum: Number): String = "-" + formatPrice(sum.toDouble())
}
