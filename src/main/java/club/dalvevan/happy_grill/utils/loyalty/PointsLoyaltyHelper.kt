/*
 * Loyalty display for points-based users. The balance is shown as text without a trailing ".0",
 * followed by the bonus label. Review eligibility needs a balance of at least 50, and a missing
 * balance counts as "0" and 0.0.
 */
package club.dalvevan.happy_grill.utils.loyalty

import android.content.Context

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.delivery.model.formatWithoutZero
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse

class PointsLoyaltyHelper(
        private val context: Context,
        val userData: UserDataObjectResponse?,
) : ILoyaltyHelper {

        override fun getLoyaltyTypeText(): String = context.getString(R.string.available_points)

        override fun getLoyaltyString(): String = pointsToString(userData?.balance) ?: "0"

        override fun getFullLoyaltyString(): String {
                return getLoyaltyString() + " " + context.getString(R.string.main_bonus)
        }

        private fun pointsToString(points: Double?): String? =
                points?.formatWithoutZero()?.toDouble()?.toString()?.replace("\\.0$".toRegex(), "")


        override fun isEnoughForInAppReview(): Boolean {
                return (userData?.balance ?: 0.0) >= 50
        }
}
