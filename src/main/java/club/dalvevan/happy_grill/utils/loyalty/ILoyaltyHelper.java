/*
 * Declares getters for loyalty texts and a check deciding in-app review eligibility.
 */
package club.dalvevan.happy_grill.utils.loyalty;

public interface ILoyaltyHelper {
    String getLoyaltyTypeText();

    String getLoyaltyString();

    String getFullLoyaltyString();

    boolean isEnoughForInAppReview();
}
