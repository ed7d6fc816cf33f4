/*
 * Backs the feedback form with Compose state: questions and establishments fetched from the
 * server, and the user's answers, rating, comment and photos. If a location is set before loading,
 * establishments get a distance in kilometres and are sorted nearest first. sendFeedback checks
 * the required fields, encodes each photo as Base64 JPEG and posts a single request.
 */
package club.dalvevan.happy_grill.viewmodel.user

import android.graphics.Bitmap
import android.location.Location
import android.util.Base64
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.model.network.dtos.FeedbackAnswer
import club.dalvevan.happy_grill.model.network.dtos.FeedbackRequest
import club.dalvevan.happy_grill.model.network.dtos.ReviewQuestion
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.network.interactors.FeedbackRemoteInteractor
import club.dalvevan.happy_grill.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import java.io.ByteArrayOutputStream
import javax.inject.Inject

/**
 * The app's feedback form: the server's questions, a rating, an establishment of the current city
 * (nearest first when the location is known), a comment and up to three photos.
 */
class FeedbackViewModel @Inject constructor(
    private val feedbackRemoteInteractor: FeedbackRemoteInteractor,
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    /**
     * addAll appends, so each load adds the server's questions again to those already there.
     */
    val questions = mutableStateListOf<ReviewQuestion>()
    /** Question id to the answer chosen. */
    val answers = mutableStateMapOf<Int, String>()
    /**
     * 0 means unrated and blocks sending.
     */
    var rating by mutableStateOf(0)
    var comment by mutableStateOf("")
    val restaurants = mutableStateListOf<EstablishmentDeliveryObject>()
    var restaurant by mutableStateOf<EstablishmentDeliveryObject?>(null)
    val images = mutableStateListOf<Bitmap>()

    /** Sending was refused: no rating, no establishment or a required question unanswered. */
    var answersMissing by mutableStateOf(false)
        private set

    val feedbackPostSuccessEvent = MutableLiveData<Event<Unit>>()
    val feedbackPostFailEvent = ResponseErrorLiveData()

    /**
     * Must be set before loadRestaurantsForCurrentCity for the list to be sorted; setting it later
     * does not re-sort a list already loaded.
     */
    private var location: Location? = null

    fun loadReviewQuestions() {
        launchSafe(::handleError) {
            // When result is null nothing is added and no error is reported here.
            feedbackRemoteInteractor.getReviewQuestions().result?.let { questions.addAll(it) }
        }
    }

    fun setCurrentLocation(location: Location?) {
        this.location = location
    }

    fun loadRestaurantsForCurrentCity() {
        launchSafe(::handleError) {
            val list = restaurantRemoteInteractor
                .getRestaurantsByCityId(sharedPreferencesHelper.loginPrefs.token, sharedPreferencesHelper.currentCity).result ?: return@launchSafe
            val here = location
            // Cleared only once a non-null result has arrived, so a failed load keeps the previous
            // list.
            restaurants.clear()
            if (here == null) {
                restaurants.addAll(list)
            } else {
                // distanceTo gives metres, and dividing by 1000 stores kilometres; for example,
                // 2500 m becomes 2.5.
                list.forEach { it.distance = here.distanceTo(it.location()) / 1000 }
                // sortedBy is stable, so establishments at equal distances keep the server's
                // order.
                restaurants.addAll(list.sortedBy { it.distance })
            }
        }
    }

    fun sendFeedback() {
        val chosen = restaurant
        // Recomputed on every attempt, so a passing check clears a refusal shown earlier. For
        // example, rating 4 with an establishment chosen but required question 7 missing from
        // answers gives true.
        answersMissing = rating == 0 || chosen == null || questions.any { it.required && it.id !in answers }
        // The chosen == null test is repeated so the compiler smart-casts chosen below; the
        // delegated answersMissing can't give it that.
        if (answersMissing || chosen == null) return
        // The request is a snapshot taken before launching: answers become id–answer pairs, and
        // every photo is encoded now on the calling thread.
        val request = FeedbackRequest(
            chosen.id, rating, comment, answers.map { FeedbackAnswer(it.key, it.value) }, images.map { it.toBase64Jpeg() }
        )
        launchSafe({ feedbackPostFailEvent.value = Event(DataSourceError(0, false, it)) }) {
            feedbackRemoteInteractor.sendFeedback(request)
                .getResultSafe({ feedbackPostSuccessEvent.value = Event(Unit) }, { feedbackPostFailEvent.value = it })
        }
    }

    private fun EstablishmentDeliveryObject.location() = Location("").also {
        // Builds a Location from the establishment's coordinates so distanceTo can be used.
        it.latitude = latitude.toDouble()
        it.longitude = longitude.toDouble()
    }

    private fun Bitmap.toBase64Jpeg(): String {
        // Quality 80; NO_WRAP keeps the Base64 text free of line breaks.
        val jpeg = ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
        return Base64.encodeToString(jpeg, Base64.NO_WRAP)
    }
}
