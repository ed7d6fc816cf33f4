/*
 * Singleton that picks the loyalty display strategy for the current user. setup stores the user
 * data and rebuilds the strategy, and value returns the cached strategy, building one on first
 * access. Only a loyaltyType of exactly "discount" selects DiscountLoyaltyHelper. Anything else,
 * including no data, gets PointsLoyaltyHelper.
 */
package club.dalvevan.happy_grill.utils.loyalty

import android.content.Context

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoyaltyHelper @Inject constructor(
    val context: Context,
    val generalConfig: GeneralConfig
) {

    private var _value: ILoyaltyHelper? = null
    private var userData: UserDataObjectResponse? = null

    val value: ILoyaltyHelper
        get() {
          // If this is read before setup, userData is null, so a points helper is built and
          // cached.
          return _value ?: initHelperValue()
        }

    fun setup(userData: UserDataObjectResponse?): LoyaltyHelper {
        this.userData = userData
        initHelperValue()
        return this
    }

    fun isDiscount(): Boolean = userData?.loyaltyType == "discount"

    fun isEnoughForInAppReview(): Boolean = value.isEnoughForInAppReview()

    private fun initHelperValue(): ILoyaltyHelper {
        val result = if (isDiscount()) {
            DiscountLoyaltyHelper(context, userData)
        } else {
            PointsLoyaltyHelper(context, userData)
        }
        _value = result
        return result
    }


}
