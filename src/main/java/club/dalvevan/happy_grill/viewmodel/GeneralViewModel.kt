/*
 * Loads the main screen's blocks in parallel on onCreate. They are the user, the active orders,
 * the news, the city's establishments and the first of those. Each block is a RequestResult in its
 * own LiveData, null until its request ends, and blocks finish in no fixed order. A response
 * counts as Success only with a result and no error; otherwise it becomes a bare Error. News
 * details are loaded on demand into newsDetails and cleared by hideNewsDetails.
 */
package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.model.network.dtos.NewsContentObject
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import club.dalvevan.happy_grill.model.repository.OrdersRemoteInteractor
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.OrderDelivery
import club.dalvevan.happy_grill.network.interactors.NewsRemoteInteractor
import club.dalvevan.happy_grill.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.happy_grill.network.interactors.UserDataRemoteInteractor
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceResponse
import club.dalvevan.happy_grill.utils.loyalty.LoyaltyHelper
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The main screen's data, each block's as a [RequestResult] (null while it loads): the user, the
 * active orders, the news, the city's establishments and the first of them; and the news item
 * whose details are open.
 */
class GeneralViewModel @Inject constructor(
    private val loginSharedPrefHelper: LoginSharedPrefHelper,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val userDataRemoteInteractor: UserDataRemoteInteractor,
    private val ordersRemoteInteractor: OrdersRemoteInteractor,
    private val newsRemoteInteractor: NewsRemoteInteractor,
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    /** The loyalty texts of the guest card block. */
    val loyaltyHelper: LoyaltyHelper
) : BaseViewModel() {

    /**
     * All five are null until their request finishes, which the screen treats as loading.
     */
    val userData = MutableLiveData<RequestResult<UserDataObjectResponse>>()
    val orders = MutableLiveData<RequestResult<List<OrderDelivery>>>()
    val news = MutableLiveData<RequestResult<List<NewsContentObject>>>()
    val establishments = MutableLiveData<RequestResult<List<EstablishmentDeliveryObject>>>()
    val firstEstablishment = MutableLiveData<RequestResult<EstablishmentDeliveryObject>>()

    /** The news item shown in full, null when none is. */
    val newsDetails = MutableLiveData<NewsContentObject?>()

    val isGuest: Boolean get() = loginSharedPrefHelper.isGuest

    fun onCreate() {
        // Each launch runs on its own, so one failing block does not stop the others.
        launch { userData.value = userDataRemoteInteractor.getUserData().toRequestResult() }
        launch { orders.value = ordersRemoteInteractor.getActiveOrders().toRequestResult() }
        loadNews()
        launch {
            // The token and the current city are read when the request starts. A city changed
            // later is not picked up until onCreate runs again.
            val result: RequestResult<List<EstablishmentDeliveryObject>> = restaurantRemoteInteractor.getRestaurantsByCityId(loginSharedPrefHelper.token, sharedPreferencesHelper.currentCity)
                .toRequestResult()
            establishments.value = result
            // The first establishment is derived from the same result. An empty successful list
            // makes this null, which looks the same as loading.
            firstEstablishment.value = when (result) {
                is RequestResult.Success -> result.data.firstOrNull()?.let { RequestResult.Success(it) }
                is RequestResult.Error -> RequestResult.Error()
            }
        }
    }

    fun loadNews() {
        // Public so the news block can be reloaded on its own, replacing only news.
        launch { news.value = newsRemoteInteractor.getNews().toRequestResult() }
    }

    fun getNewsDetails(id: Int) {
        launch {
            // On failure, only the error code is forwarded to errorEvent, and only once per error.
            // newsDetails keeps its old value.
            newsRemoteInteractor.getNewsDetails(id).getResultSafe({ newsDetails.value = it }) {
                it.contentIfNotHandled?.let { error -> errorEvent.value = Event(error.errorCode) }
            }
        }
    }

    fun hideNewsDetails() {
        // Null closes the details view.
        newsDetails.value = null
    }

    private fun <T> DataSourceResponse<out T>.toRequestResult(): RequestResult<T> =
        result?.takeIf { error == null }?.let { RequestResult.Success<T>(it) } ?: RequestResult.Error()
}
