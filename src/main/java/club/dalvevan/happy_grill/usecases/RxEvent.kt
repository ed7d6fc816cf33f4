package club.dalvevan.happy_grill.usecases

import android.content.Intent
import club.dalvevan.happy_grill.model.network.dtos.CityObject
import club.dalvevan.happy_grill.models.AddressObject
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event

/**
 * Events carried by RxBusGlobal and RxBusBehaviour.
 */
class RxEvent {
    data class EventLogout(val logout: Boolean)
    data class EventOpenSettings(val open: Boolean)
    data class EventLocationRequestResult(val isGranted: Boolean)
    data class EventInternetConnection(val isOnline: Boolean)
    data class CitiesLoaded(val cities: ArrayList<CityObject>)
    /** An SMS arrived: [intent] asks the user to let the app read it (SMS User Consent). */
    data class SMSRetrieveEvent(val intent: Intent)
    /** A money box row was tapped (posted on EventBus); the row's index in the list. */
    data class MoneyBoxItemClickEvent(val position: String)
    data class EventUpdateEstablishment(val establishment: EstablishmentDeliveryObject?)
    /** An address was picked in the address search. */
    data class EventAddressSelected(val address: Event<AddressObject>)
}
