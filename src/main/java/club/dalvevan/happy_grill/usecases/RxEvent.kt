package club.dalvevan.happy_grill.usecases

import club.dalvevan.happy_grill.model.network.dtos.CityObject
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject

/**
 * Events carried by RxBusGlobal and RxBusReplay.
 */
class RxEvent {
    data class EventLogout(val logout: Boolean)
    data class EventOpenSettings(val open: Boolean)
    data class EventLocationRequestResult(val isGranted: Boolean)
    data class EventInternetConnection(val isOnline: Boolean)
    data class CitiesLoaded(val cities: ArrayList<CityObject>)
    data class EventUpdateEstablishment(val establishment: EstablishmentDeliveryObject?)
}
