/*
 * Backs an address search sheet. Typed text is held back by a two-second timer, loadData asks the
 * Places autocomplete API for predictions near the current address, and fetchPlace turns a chosen
 * prediction into coordinates and publishes it on a global bus. onCreate must run before
 * onTextChanged or loadData, because it creates the session token and the timer that those paths
 * use. Saved addresses are streamed from the repository into savedAddressList, sorted by
 * descending id, and sent out through addressLoadedEvent. searchStartEvent only signals that
 * currentSearch holds a new query; loadData sends the request, and failures go out through
 * searchErrorEvent.
 */
package club.dalvevan.happy_grill.viewmodel

import android.os.CountDownTimer

import androidx.lifecycle.MutableLiveData

import club.dalvevan.happy_grill.model.repository.AddressesRepository
import club.dalvevan.happy_grill.models.AddressObject
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.happy_grill.usecases.library.base.usecases.SingleLiveEvent
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.SphericalUtil

import javax.inject.Inject

import kotlinx.coroutines.channels.consume

import timber.log.Timber

class SearchBottomSheetViewModel @Inject constructor(
    private val placesClient: PlacesClient,
    private val addressesRepository: AddressesRepository,
) : BaseViewModel() {
    /**
     * True while the two-second timer runs after a search; text typed during that time is held in
     * tempSearch instead of being searched.
     */
    private var inputBlocked = false
    /**
     * This is the centre of the search area in loadData, and while it is null loadData sends
     * nothing. Its lat and lng must both be set, or the !! in loadData throws.
     */
    var currentAddressSearch: AddressObject? = null

    /**
     * Created once in onCreate and shared by every autocomplete request this view model sends.
     */
    private lateinit var sessionToken: AutocompleteSessionToken
    private lateinit var inputTimer: CountDownTimer

    val addressLoadedEvent = MutableLiveData<Event<List<AddressObject>>>()
    val searchStartEvent = MutableLiveData<Boolean>()
    val searchFinishedEvent = SingleLiveEvent<Event<ArrayList<AddressObject>>>()
    val searchErrorEvent = ResponseErrorLiveData()

    var currentSearch = ""
    private var tempSearch = ""

    fun onCreate() {
        sessionToken = AutocompleteSessionToken.newInstance()
        // The tick interval equals the total length, so only onFinish does any work. For example,
        // "Khr" is searched at 0 s, "Khre" typed at 1 s is held, and at 2 s onFinish searches
        // "Khre".
        inputTimer = object : CountDownTimer(2000, 2000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                inputBlocked = false
                // Held text that differs from the last searched text is replayed, so deleting
                // characters while blocked searches the shorter text too; the held text is dropped.
                if (tempSearch.isNotEmpty() && tempSearch != currentSearch) {
                    startSearch(tempSearch)
                }
                tempSearch = ""
            }
        }

        // consume cancels the repository channel when the loop ends or throws.
        launchSafe {
            addressesRepository.getAllAsync(this@SearchBottomSheetViewModel).consume {
                for (data in this) {
                    if (data.isSuccessful) {
                        val result = data.result
                        if (result != null) {
                            // The same ArrayList object is wrapped in every addressLoadedEvent, so
                            // an event already delivered also shows the replaced contents.
                            savedAddressList.clear()
                            savedAddressList.addAll(result)
                            if (savedAddressList.size > 1) {
                                savedAddressList.sortByDescending { it.id }
                            }
                        }
                        // This is sent even when result is null, which repeats the last known
                        // list.
                        addressLoadedEvent.value = Event(savedAddressList)
                    } else if (data.error!!.serverError) {
                        searchErrorEvent.value = Event(data.error!!)
                    }

                }
            }
        }
    }

    /**
     * Written only by the repository stream in onCreate, and kept sorted by descending id.
     */
    var savedAddressList = arrayListOf<AddressObject>()
    private var minSearchChars: Int = 3

    fun onTextChanged(text: String) {
        // Text shorter than three characters neither starts nor queues a search, and drops the
        // text held while blocked, which would otherwise be replayed into the cleared field.
        if (text.length < minSearchChars) {
            tempSearch = ""
            return
        }
        // The first long-enough text is searched at once and starts the block. Later text
        // overwrites tempSearch, so only the latest text is replayed.
        if (!inputBlocked) startSearch(text)
        else tempSearch = text
    }


    /**
     * Called from onFinish as well, so a replayed search blocks input again, and held searches run
     * at most once every two seconds.
     */
    private fun startSearch(text: String) {
        this.currentSearch = text
        searchStartEvent.value = true
        startInputTimer()
    }

    private fun startInputTimer() {
        inputBlocked = true
        // CountDownTimer.start runs the full two seconds from now.
        inputTimer.start()
    }

    fun loadData() {
        currentAddressSearch?.let {
            val centerBounds = LatLng(it.lat!!, it.lng!!)
            // 20000 m offsets at bearings 45 and 225 give the north-east and south-west corners.
            // The restriction box is therefore about 28.3 km on each side, because 20 km / √2 ≈
            // 14.1 km is half a side.
            val distance = 20000.0
            val northEast = SphericalUtil.computeOffset(centerBounds, distance, 45.0)
            val southWest = SphericalUtil.computeOffset(centerBounds, distance, 225.0)

            // Use the builder to create a FindAutocompletePredictionsRequest.
            val request = FindAutocompletePredictionsRequest.builder()
                // Call either setLocationBias() OR setLocationRestriction().
                .setLocationRestriction(RectangularBounds.newInstance(southWest, northEast))
                .setOrigin(LatLng(it.lat!!, it.lng!!))
                .setCountries("UA")
                .setSessionToken(sessionToken)
                .setQuery(currentSearch)
                .build()

            // The query is whatever currentSearch holds when loadData is called.
            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                    val addresses = ArrayList<AddressObject>()
                    for (prediction in response.autocompletePredictions) {
                        Timber.i(prediction.placeId)
                        // Passing null as the style returns the text without formatting spans.
                        val text = prediction.getPrimaryText(null).toString()
                        // The text is split at the first comma only. For example, "Main St, 5"
                        // gives street "Main St" and home " 5" with its leading space. Text with
                        // no comma gives an empty home.
                        val parts: List<String> = text.split(",", limit = 2)
                        val street = parts.getOrNull(0) ?: ""
                        val home = parts.getOrNull(1) ?: ""
                        Timber.i(text)

                        val newAddress = AddressObject(prediction.placeId,
                            mainAddress = text, street = street,
                            home = home,
                            secondaryAddress = prediction.getSecondaryText(null).toString())
                        addresses.add(newAddress)
                    }
                    // An empty list is sent when there are no predictions.
                    searchFinishedEvent.value = Event(addresses)
                }?.addOnFailureListener { exception: Exception? ->
                if (exception is ApiException) {
                    Timber.e("Place not found: " + exception.statusCode)
                    searchErrorEvent.postValue(Event(DataSourceError(-1, false, exception)))
                }
            }
        }
    }

    /**
     * An address with no placeId is published as it is. Otherwise the place is fetched and its
     * coordinates and names fill in a new AddressObject.
     */
    fun fetchPlace(address: AddressObject) {
        val placeId = address.placeId
        // Construct a request object, passing the place ID and fields array.
        val request = placeId?.let {
            FetchPlaceRequest.newInstance(it, listOf(Place.Field.ID,
                Place.Field.LAT_LNG, Place.Field.NAME, Place.Field.ADDRESS))
        }

        request?.let {
            placesClient.fetchPlace(request)
                .addOnSuccessListener { response: FetchPlaceResponse ->
                    val place = response.place

                    Timber.i("Place found: ${place.name}")
                    var selectedAddress: AddressObject? = null
                    try {
                        // lat and lng already on the address take priority over the fetched
                        // latLng. A missing name, address or needed latLng throws, which is
                        // reported below and nothing is published.
                        selectedAddress = AddressObject(
                            lat = address.lat ?: place.latLng!!.latitude,
                            lng = address.lng ?: place.latLng!!.longitude,
                            mainAddress = place.name!!, secondaryAddress = place.address!!,
                            street = address.street, home = address.home,
                        )
                    } catch (e: Exception) {
                        Timber.e("Invalid place: ${e.message}")
                        searchErrorEvent.value = Event(DataSourceError(-1, false, e))
                    }
                    selectedAddress?.let { selected ->
                        RxBusGlobal.publish(RxEvent.EventAddressSelected(Event(selected)))
                    }

                }
                .addOnFailureListener { exception: Exception ->
                    if (exception is ApiException) {
                        Timber.e("Place not found: " + exception.statusCode
                                        + " " + exception.message)
                        searchErrorEvent.value = Event(DataSourceError(
                            -1, false, exception))
                    }
                }
        } ?: RxBusGlobal.publish(RxEvent.EventAddressSelected(Event(address)))
    }
}
