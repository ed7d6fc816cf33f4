/*
 * Fetches one establishment's details and keeps them current from EventUpdateEstablishment on the
 * bus, each time keeping the distance the establishment was opened with. It also holds the
 * feedback dialog: rating and comment as StateFlows, visibility as Compose state, and the request
 * that sends them. onCreate must run first, because the update listener and the feedback send read
 * the lateinit establishment.
 */
package club.dalvevan.happy_grill.viewmodel.restaurants

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One establishment (EstablishmentDetailsFragment): its details as the server has them now, and
 * the user's feedback about it (a rating of 1 to 5 stars and a comment).
 */
class RestaurantDetailsViewModel @Inject constructor(
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    val establishmentDetailsLoaded = MutableLiveData<EstablishmentDeliveryObject>()
    val restaurantDetailsLoadError = ResponseErrorLiveData()
    val feedbackPostedEvent = MutableLiveData<Event<Unit>>()
    val feedbackPostFailed = ResponseErrorLiveData()

    /**
     * 0 means no rating is chosen; setFeedbackRating stores any Int without a range check.
     */
    private val _feedbackRating = MutableStateFlow(0)
    val feedbackRating: StateFlow<Int> = _feedbackRating
    private val _feedbackComment = MutableStateFlow("")
    val feedbackComment: StateFlow<String> = _feedbackComment
    var feedbackDialogVisible by mutableStateOf(false)
        private set

    /** Feedback needs a rating; the comment may stay empty. */
    val feedbackSendButtonEnabled: Boolean get() = _feedbackRating.value > 0

    /**
     * Set by onCreate; read by the update listener, by the feedback send and for the distance
     * copied onto fresh details.
     */
    private lateinit var establishment: EstablishmentDeliveryObject

    /** Loads [establishment] afresh; the distance from the user stays the one it came with. */
    fun onCreate(establishment: EstablishmentDeliveryObject) {
        this.establishment = establishment
        launchSafe({ restaurantDetailsLoadError.value = Event(DataSourceError(0, false, it)) }) {
            // apply changes the fetched object in place before it is posted.
            restaurantRemoteInteractor.getRestaurantById(establishment.id).getResultSafe(
                { establishmentDetailsLoaded.value = it.apply { distance = establishment.distance } },
                { restaurantDetailsLoadError.value = it }
            )
        }
    }

    /** Shows this establishment again when the app updates it (the bus replays an older one: skipped). */
    fun listenEstablishmentChanges() {
        // An event delivered synchronously inside subscribe sees inited as false and is dropped;
        // events that arrive after subscribe returns are checked by id.
        var inited = false
        addDisposable(RxBusBehaviour.listen(RxEvent.EventUpdateEstablishment::class.java).subscribe { event ->
            event.establishment?.takeIf { inited && it.id == establishment.id }?.let {
                establishmentDetailsLoaded.value = it.apply { distance = establishment.distance }
            }
        })
        // The lambda reads this captured local, so the flag only changes after the subscription is
        // in place.
        inited = true
    }

    fun isGuest(): Boolean = loginSharedPrefHelper.isGuest

    fun showFeedbackDialog() {
        feedbackDialogVisible = true
    }

    fun hideFeedbackDialog() {
        feedbackDialogVisible = false
    }

    fun setFeedbackRating(rating: Int) {
        _feedbackRating.value = rating
    }

    fun setFeedbackComment(comment: String) {
        _feedbackComment.value = comment
    }

    /**
     * Resets both fields, which also disables the send button; the dialog's visibility is left as
     * it is.
     */
    fun clearFeedbackData() {
        _feedbackRating.value = 0
        _feedbackComment.value = ""
    }

    fun onFeedbackSendClicked() {
        launchSafe({ feedbackPostFailed.value = Event(DataSourceError(0, false, it)) }) {
            // Reads the rating and comment at the moment of sending; they are not cleared after
            // success.
            restaurantRemoteInteractor.sendFeedback(establishment.id, _feedbackRating.value, _feedbackComment.value)
                .getResultSafe({ feedbackPostedEvent.value = Event(Unit) }, { feedbackPostFailed.value = it })
        }
    }
}
