/*
 * Loyalty display for discount-based users. It shows the raw discount string from the user's level
 * and decides in-app review eligibility by parsing that string to a number.
 */
package club.dalvevan.happy_grill.utils.loyalty

import android.content.Context

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse

class DiscountLoyaltyHelper(
    private val context: Context,
    val userData: UserDataObjectResponse?,
) : ILoyaltyHelper {

    override fun getLoyaltyTypeText(): String = context.getString(R.string.available_discount)

    override fun getLoyaltyString(): String = userData?.level?.discount ?: "0"

    override fun getFullLoyaltyString(): String {
        return context.getString(R.string.available_discount) + " " + getLoyaltyString()
    }

    override fun isEnoughForInAppReview(): Boolean {
        return getDiscount() > 0
    }

    private fun getDiscount(): Double {
        return try {
            // Only digits and dots are kept, so "10%" parses to 10.0. An empty or multi-dot result
            // throws, and the catch gives 0.0, as missing data does.
            userData?.level?.discount?.filter { it.isDigit() || it == '.' }?.toDouble() ?: 0.0
        } catch (e: Exception) {
            0.0
        }
    }

}
