/*
 * Extends EstablishmentLocationViewModel with two basket requests for a chosen establishment:
 * checking whether it carries what the basket holds, and moving the basket there. Both are started
 * with launch rather than launchSafe, and each failed response's DataSourceError goes to
 * restaurantChangedErrorEvent.
 */
package club.dalvevan.happy_grill.viewmodel.restaurants

import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.network.interactors.DeliveryRemoteInteractor
import club.dalvevan.happy_grill.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.viewmodel.EstablishmentLocationViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The establishments of the current city, by distance from the user (BaseEstablishmentsFragment),
 * and the move of the basket to another of them (ChangeEstablishmentFragment).
 */
class RestaurantsViewModel @Inject constructor(
    restaurantRemoteInteractor: RestaurantRemoteInteractor,
    sharedPreferencesHelper: SharedPreferencesHelper,
    private val deliveryRemoteInteractor: DeliveryRemoteInteractor
) : EstablishmentLocationViewModel(restaurantRemoteInteractor, sharedPreferencesHelper) {

    /** Whether an establishment sells all that the basket holds, and the establishment. */
    val establishmentsContentSameEvent = MutableLiveData<Event<Pair<Boolean, EstablishmentDeliveryObject>>>()
    val restaurantChangedEvent = MutableLiveData<EstablishmentDeliveryObject>()
    /**
     * Both requests share this event, so its observer can't tell which one failed; peekContent
     * unwraps the error without marking the Event handled.
     */
    val restaurantChangedErrorEvent = MutableLiveData<DataSourceError>()

    fun compareEstablishmentContentWithBasket(establishment: EstablishmentDeliveryObject) {
        launch {
            deliveryRemoteInteractor.checkBasket(establishment.id).getResultSafe({
                // Carries the establishment with the server's isSame flag, so the observer knows
                // which establishment the answer is for.
                establishmentsContentSameEvent.value = Event(it.isSame to establishment)
            }) { restaurantChangedErrorEvent.value = it.peekContent() }
        }
    }

    /** Moves the basket to [establishment]; the order's screens follow it (EventUpdateEstablishment). */
    fun changeEstablishment(establishment: EstablishmentDeliveryObject) {
        launch {
            deliveryRemoteInteractor.moveBasket(establishment.id).getResultSafe({
                // Published only after the server accepts the move, and before the LiveData is
                // set, so bus listeners such as RestaurantDetailsViewModel's update listener learn
                // of it.
                RxBusBehaviour.publish(RxEvent.EventUpdateEstablishment(establishment))
                restaurantChangedEvent.value = establishment
            }) { restaurantChangedErrorEvent.value = it.peekContent() }
        }
    }
}
