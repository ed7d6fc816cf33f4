package club.dalvevan.happy_grill.viewmodel.bonus_card

import android.app.Activity
import android.content.Context
import club.dalvevan.happy_grill.network.interactors.UserDataRemoteInteractor
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.utils.loyalty.LoyaltyHelper
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject

/**
 * The guest card: what its figure counts, the report that it was shown, and the Play review asked
 * for once the user's figures are high enough.
 */
class BonusCardViewModel @Inject constructor(
    context: Context,
    private val loyaltyHelper: LoyaltyHelper,
    private val userDataRemoteInteractor: UserDataRemoteInteractor
) : BaseViewModel() {

    private val reviewManager = ReviewManagerFactory.create(context)
    private var reviewInfo: ReviewInfo? = null

    /** "Available points" or "Available discount", after the user's loyalty type. */
    val information: String get() = loyaltyHelper.value.loyaltyTypeText

    /** Asks Play for a review flow ahead of time; where Play can't give one, no review follows. */
    fun onCreate() {
        reviewManager.requestReviewFlow().addOnCompleteListener { if (it.isSuccessful) reviewInfo = it.result }
    }

    /** Shows the review flow at most once per screen. */
    fun showInAppReview(activity: Activity) {
        val info = reviewInfo ?: return
        if (!loyaltyHelper.isEnoughForInAppReview()) return
        reviewInfo = null
        reviewManager.launchReviewFlow(activity, info)
    }

    fun bonusCardShowed() {
        launchSafe { userDataRemoteInteractor.postBonusCardShowed() }
    }
}
