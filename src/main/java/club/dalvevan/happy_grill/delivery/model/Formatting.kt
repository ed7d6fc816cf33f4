package club.dalvevan.happy_grill.delivery.model

import java.math.BigDecimal

/** The number with "." as separator and without trailing zeros, e.g. 12.50 -> "12.5", 3.0 -> "3". */
fun Double.formatWithoutZero(): String = BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()
