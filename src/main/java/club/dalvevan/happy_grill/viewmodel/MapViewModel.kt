/*
 * Keeps the establishments passed in when the map opens and hands them to observers as read-only
 * LiveData.
 */
package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import javax.inject.Inject

/** The establishments the map shows: the ones it was opened with. */
class MapViewModel @Inject constructor() : ViewModel() {
    private val _restaurantsLoaded = MutableLiveData<List<EstablishmentDeliveryObject>>()
    val restaurantsLoaded: LiveData<List<EstablishmentDeliveryObject>> = _restaurantsLoaded

    fun onCreate(establishments: ArrayList<EstablishmentDeliveryObject>) {
        // setValue must run on the main thread, and observers receive this same list object.
        _restaurantsLoaded.value = establishments
    }
}
