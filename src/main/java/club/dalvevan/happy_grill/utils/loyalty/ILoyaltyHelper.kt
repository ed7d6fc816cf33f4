package club.dalvevan.happy_grill.utils.loyalty

/**
 * Display texts and the in-app review threshold for one loyalty type.
 */
interface ILoyaltyHelper {
        fun getLoyaltyTypeText(): String
        fun getLoyaltyString(): String
        fun getFullLoyaltyString(): String
        fun isEnoughForInAppReview(): Boolean
}
