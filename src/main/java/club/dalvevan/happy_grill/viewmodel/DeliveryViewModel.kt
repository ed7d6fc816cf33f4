/*
 * Keeps the checkout state for a delivery order (basket, establishment, user address, delivery
 * type, payment type, bonuses, discount, cutlery) and publishes results through LiveData fields
 * that the UI observes. The establishment is resolved lazily. getCurrentEstab returns the cached
 * one; if there is none, it loads the basket when that is empty, then the establishment list,
 * picks the entry matching the basket's establishment id and reloads it by id. Confirming an order
 * runs validateChanged, then getCurrentEstab, postNewOrder and createOrderFromInput. Totals
 * combine the basket sum, the delivery cost for the user's coordinates, bonuses and the discount.
 * A coroutine ticker keeps deliveryMinDate moving forward while the date picker is in use.
 */
package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.delivery.model.sortedByDistance
import club.dalvevan.happy_grill.delivery.model.updateDistance
import club.dalvevan.happy_grill.model.network.dtos.UserDiscount
import club.dalvevan.happy_grill.model.repository.UserDataRepository
import club.dalvevan.happy_grill.models.AddressObject
import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.DeliveryCostInfo
import club.dalvevan.happy_grill.models.DeliveryType
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.OrderCutlery
import club.dalvevan.happy_grill.models.OrderDelivery
import club.dalvevan.happy_grill.models.OrderObject
import club.dalvevan.happy_grill.models.OrderResponseObject
import club.dalvevan.happy_grill.models.PaymentMethodType
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.network.interactors.DeliveryRemoteInteractor
import club.dalvevan.happy_grill.repository.analytics.IAnalyticsLogger
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceResponse
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import club.dalvevan.happy_grill.view.delivery.checkout.timepicker.EstablishmentWorkTimeRange
import club.dalvevan.happy_grill.view.delivery.managers.BasketManager

import com.google.android.gms.maps.model.LatLng

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker

import timber.log.Timber

/**
 * basketManager is public and holds the basket that most methods read, so basket state is shared
 * with whoever else uses that manager.
 */
class DeliveryViewModel @Inject constructor(
    val basketManager: BasketManager,
    private val deliveryRemoteInteractor: DeliveryRemoteInteractor,
    private val userDataRepository: UserDataRepository,
    internal val generalConfig: GeneralConfig,
    private val analytics: IAnalyticsLogger
) : BaseViewModel() {

    /**
     * Assigned by setCurrentEstab, syncWithEstab and syncEstablishmentWithBasket; only the first
     * of these also adjusts deliveryType and distance.
     */
    var currentEstablishment: EstablishmentDeliveryObject? = null
        private set
    /**
     * In minutes, added to the current time on each tick: 45 adds 45 × 60000 = 2,700,000 ms.
     */
    var timeOffSet = 0
    /**
     * Subtracted in getTotalSum and sent as usedBonuses; set from text by onBonusAmountChanged.
     */
    var bonusAmount = 0
    private var deliveryDateJob: Job? = null
    var deliveryMaxDate: Date? = null
    /**
     * Reset to null whenever stopDeliveryDateJob runs.
     */
    val deliveryDate = MutableLiveData<Date?>(null)
    val deliveryMinDate = MutableLiveData<Date>()
    val basketChanged = MutableLiveData<ArrayList<BasketItem>>()
    val itemUpdated = MutableLiveData<Event<Int>>()
    val itemDeleted = MutableLiveData<Event<Int>>()
    val basketLoaded = MutableLiveData<ArrayList<BasketItem>>()
    val basketLoadError = ResponseErrorLiveData()
    val basketItemError = ResponseErrorLiveData()
    val productsDetails = MutableLiveData<List<ProductData>?>()
    val orderIsCreated = MutableLiveData<OrderResponseObject>()
    /**
     * Replaced only when loadEstablishments succeeds; the has*, nearest and single-establishment
     * helpers read whatever was stored last.
     */
    var establishmentsList = arrayListOf<EstablishmentDeliveryObject>()

    val orderByIdEvent: MutableLiveData<OrderDelivery> = MutableLiveData()
    /**
     * Cleared when user data fails to load and on basket clear; createOrderFromInput throws if
     * this is null or not offered by the establishment.
     */
    var paymentType: PaymentMethodType? = null
    val currentEstablishmentEvent: MutableLiveData<EstablishmentDeliveryObject> = MutableLiveData()
    /**
     * Null until the first cutlery is added; onClearClicked sets it to an empty list instead.
     */
    var selectedCutleries: ArrayList<OrderCutlery>? = null
    val userDataBonuses = MutableLiveData<Int>()
    val userDiscount = MutableLiveData<UserDiscount>()
    internal var userAddress: AddressObject? = null

    fun getUserAddress(): AddressObject? = userAddress

    val checkoutSuccessEvent = MutableLiveData<Event<Boolean>>()
    val checkoutErrorEvent: ResponseErrorLiveData = ResponseErrorLiveData()
    val changeValidation = MutableLiveData<Event<ChangeValidationStatus>>()
    /**
     * Comes from the basket, not from currentEstablishment, so it names the establishment that the
     * basket items belong to.
     */
    val establisgmentId: Int get() = basketManager.basket.establisgmentId
    var deliveryType = DeliveryType.DELIVERY
    /**
     * True only for DELIVERY when the address is missing or its mainAddress is null or empty;
     * pickup and room never need one.
     */
    val isUserAddressNeedToSet: Boolean
        get() = isDelivery() && userAddress?.mainAddress.isNullOrEmpty()
    /**
     * With no establishment yet, the menu is treated as view-only.
     */
    val isViewOnly: Boolean get() = currentEstablishment?.isMenuViewOnly ?: true
    var pplAmount = 1
    /**
     * Cash change may exceed the total by at most this much: with a total of 850, change 1850
     * passes and 1851 is TOO_MUCH.
     */
    private val maxChangeSum = 1000
    /**
     * Must be non-blank for a ROOM order to validate.
     */
    var room = ""
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Pickup always uses the establishment's own offset; other types prefer the delivery-zone
     * offset at the user's location and fall back to the establishment's.
     */
    val deliveryTimeOffset: Int?
        get() = if (deliveryType == DeliveryType.PICKUP) {
            establishmentDeliveryTimeOffset
        } else {
            deliveryZoneTimeOffset ?: establishmentDeliveryTimeOffset
        }

    /**
     * Throws if the basket LiveData holds no list, since the value is asserted non-null.
     */
    val basketHasWarning: Boolean get() = basketManager.basket.currentBasketList.value!!.any { it.warning != null }

    private val establishmentDeliveryTimeOffset: Int? get() = currentEstablishment?.deliveryTimeOffset?.toInt()

    /**
     * Null when there is no establishment, when the address has no coordinates, or when no zone
     * offset exists for that point.
     */
    private val deliveryZoneTimeOffset: Int?
        get() = currentEstablishment?.let { establishment ->
            userAddress?.toLatLng()?.let { location ->
                return@let establishment.getDeliveryZoneTimeOffset(location)?.toInt()
            }
        }

    private val isRoomService get() = deliveryType == DeliveryType.ROOM


    fun isDelivery() = deliveryType == DeliveryType.DELIVERY


    /**
     * Written after user data and the establishment are both known; exposed read-only as
     * maxBonusAmountLD.
     */
    internal val _maxBonusAmountLD = MutableLiveData<Int>()
    val maxBonusAmountLD: LiveData<Int> = _maxBonusAmountLD

    /**
     * With a time range, the loop ends itself once the offset time reaches the range's maxTime;
     * without one, it runs until stopped or the scope ends.
     */
    fun startDeliveryDateJob(timeRangeHolder: EstablishmentWorkTimeRange? = null) {
        deliveryDateJob?.cancel()
        // The first tick fires at once and then one fires every second. The previous job is
        // cancelled first so only one loop updates deliveryMinDate: now plus the time offset. The
        // ticker is cancelled with the job.
        val ticker = ticker(delayMillis = 1000, initialDelayMillis = 0)
        deliveryDateJob = viewModelScope.launch {
            ticker.consumeEach {
                val date = Date()

                // timeOffSet is in minutes, so it is scaled to milliseconds before it is added.
                date.removeSeconds().time += timeOffSet * 60000L

                // On reaching maxTime the job is cancelled and deliveryDate is cleared, while
                // deliveryMinDate keeps its last published value.
                if (timeRangeHolder != null && date.afterOrEquals(timeRangeHolder.maxTime)) {
                    stopDeliveryDateJob()
                } else {
                    deliveryMinDate.value = date
                }
            }
        }
    }

    fun stopDeliveryDateJob() {
        deliveryDateJob?.cancel()
        deliveryDateJob = null
        deliveryDate.value = null
    }

    /**
     * The error handler resets the chosen payment type. Each successful response republishes the
     * discount, then resolves the establishment and publishes bonuses and the bonus cap for it.
     */
    fun validateUserData() {
        launchSafe({
            paymentType = null
        }) {
            // Every response from the channel is handled until a failed or empty one arrives
            userDataRepository.getOneAsync(this@DeliveryViewModel).consumeEach { response ->
                if (!response.isSuccessful) return@launchSafe
                val result = response.result ?: return@launchSafe

                // A level discount of "10%" loses its suffix, parses to 10.0 and becomes
                // UserDiscount(10.0, "10%"); text that does not parse sets the value to null, so
                // getDiscountSum returns 0.
                userDiscount.value = result.level?.discount?.let { level -> level.removeSuffix("%").toDoubleOrNull()?.let { UserDiscount(it, level) } }
                getCurrentEstab(callback = {
                    currentEstablishmentEvent.value = it
                    userDataBonuses.value = result.bonus.toInt()
                    _maxBonusAmountLD.value =
                        getMaxBonusAmount(it.maxBonusPercent, result.bonus.toDouble())
                })
            }
        }
    }

    /**
     * Each establishment-update event with a non-null establishment reloads user data for that id
     * and reloads the basket; the subscription is registered through addDisposable.
     */
    fun listenEstablishmentChanges() {
        addDisposable(
            RxBusBehaviour.listen(RxEvent.EventUpdateEstablishment::class.java)
                .subscribe {
                    val establishment = it.establishment ?: return@subscribe
                    validateUserDataWithEstablishmentId(establishment.id)
                    loadBasket()
                }
        )
    }

    /**
     * Reads only the first response, via receive(), and loads the establishment by the given id
     * instead of resolving it from the basket.
     */
    private fun validateUserDataWithEstablishmentId(id: Int) {
        launchSafe({
            paymentType = null
        }) {
            val response =
                userDataRepository.getOneAsync(this@DeliveryViewModel).receive()

            if (response.isSuccessful) {
                response.result?.let { result ->
                    setCurrentEstablishment(id.toLong(), callback = {
                        Timber.d("usetDataBonuses ${result.bonus}")
                        currentEstablishmentEvent.value = it

                        userDataBonuses.value = result.bonus.toInt()

                        _maxBonusAmountLD.value =
                            getMaxBonusAmount(it.maxBonusPercent, result.bonus.toDouble())
                    })
                }
            }
        }
    }


    /**
     * The basket sum is truncated before the percentage is applied: sum 1234.56 and 30% give 1234
     * × 0.3 = 370.2, so 370; with 200 bonus points the result is 200. A null percent allows no
     * bonus.
     */
    private fun getMaxBonusAmount(maxBonusPercent: Int?, bonus: Double): Int {
        return if (maxBonusPercent != null) {
            ((getSum().toInt() * (maxBonusPercent.toFloat() / 100)).toInt())
                .let {
                    if (it > bonus) {
                        bonus.toInt()
                    } else {
                        it
                    }
                }
        } else {
            0
        }
    }

    /**
     * The cached path calls back synchronously. The uncached path calls back after network loads
     * and skips setCurrentEstab, so deliveryType and distance are left unchanged there.
     */
    fun getCurrentEstab(
        callback: (EstablishmentDeliveryObject) -> Unit = {},
        onErrorCallback: () -> Unit = {}
    ) {
        val value = currentEstablishment
        if (value == null) {
            sync {
                // No matching establishment runs onErrorCallback.
                if (it == null) {
                    onErrorCallback()
                } else {
                    callback.invoke(it)
                }
            }
        } else {
            // Re-applying the cached establishment re-runs the delivery-type rules and the
            // distance update on each call.
            setCurrentEstab(value)
            callback.invoke(currentEstablishment!!)
        }
    }

    fun getCurrentEstab(callback: (EstablishmentDeliveryObject) -> Unit) = getCurrentEstab(callback, {})

    /**
     * Forces PICKUP or DELIVERY when the establishment offers only that one; otherwise the current
     * deliveryType, ROOM included, is kept.
     */
    fun setCurrentEstab(establishment: EstablishmentDeliveryObject) {
        this.currentEstablishment = establishment
        if (establishment.hasPickupOnly) {
            deliveryType = DeliveryType.PICKUP
        } else if (establishment.hasDeliveryOnly) {
            deliveryType = DeliveryType.DELIVERY
        }
        updateEstablishmentDistance()
    }


    /**
     * The callback runs only when loading succeeds; a failed response leaves currentEstablishment
     * unchanged.
     */
    fun setCurrentEstablishment(
        establishmentId: Long,
        callback: (EstablishmentDeliveryObject) -> Unit = {}
    ) {

        launchSafe {
            val response = deliveryRemoteInteractor.loadDeliveryEstablishmentById(establishmentId.toInt())

            response.getResultSafe(success = {
                setCurrentEstab(it)
                callback(it)
            })
        }
    }

    fun setUserAddress(address: AddressObject) {
        userAddress = address
        updateEstablishmentDistance()
    }

    fun setUserAddress(address: String) {
        // The raw string fills both mainAddress and street and carries no coordinates, so delivery
        // cost info stays null until setLocation adds them.
        setUserAddress(AddressObject(mainAddress = address, street = address, home = null, secondaryAddress = ""))
    }

    fun setUserFloor(floor: String) {
        userAddress?.floor = floor
    }

    fun setUserEntrance(entrance: String) {
        userAddress?.entrance = entrance
    }

    fun setUserApartment(apartment: String) {
        userAddress?.apartment = apartment
    }

    /**
     * Does nothing when no address is set. It replaces the address with an updated copy through
     * setUserAddress, so the distance update also runs.
     */
    fun setLocation(lat: Double?, lng: Double?) {
        userAddress?.copy()?.let {
            it.lat = lat
            it.lng = lng
            setUserAddress(it)
        }
    }

    /**
     * An empty basket is loaded first so that establisgmentId reflects the stored basket before
     * the establishment is matched.
     */
    private fun sync(callback: (EstablishmentDeliveryObject?) -> Unit = {}) {
        if (basketManager.basket.currentBasketList.value.isNullOrEmpty()) {
            loadBasket(callback = {
                syncWithEstab(callback)
            })
        } else {
            syncWithEstab(callback)
        }
    }

    private fun syncWithEstab(callback: (EstablishmentDeliveryObject?) -> Unit) {
        launch {
            loadEstablishments(callback = { establishmentArrayList ->
                // Not found (e.g. an empty basket): an establishment chosen meanwhile is kept.
                val establishment = establishmentArrayList.firstOrNull { it.id == establisgmentId }
                if (establishment == null) {
                    Timber.w("Establishment id=$establisgmentId is not available")
                    callback(null)
                } else {
                    currentEstablishment = establishment
                    loadEstablishmentData(establishment, callback)
                }
            })
        }
    }

    /**
     * The freshly loaded object goes only to the callback; currentEstablishment keeps the list
     * entry assigned by syncWithEstab. If loading fails, the callback receives the list entry.
     */
    internal fun loadEstablishmentData(
        currentEstablishment: EstablishmentDeliveryObject,
        callback: (EstablishmentDeliveryObject) -> Unit
    ) {
        launchSafe {
            val response =
                deliveryRemoteInteractor.loadDeliveryEstablishmentById(currentEstablishment.id)

            response.getResultSafe(success = {
                callback(it)
            }, error = {
                callback(currentEstablishment)
            })
        }
    }

    /**
     * On success, itemUpdated carries the basket index of the returned item, or -1 if its id is
     * not in the list; an error goes to onUpdated, which reloads the basket and reports it.
     */
    fun onAddProductClicked(basketItem: BasketItem) {
        launchSafe {
            basketManager.onAdd(
                basketItem.product,
                basketItem.quantity,
                currentEstablishment!!.id,
                basketItem.modificationIds,
                basketItem.isRecommended,
                success = {
                    basketChanged()
                    itemUpdated.value = Event(basketManager.basket.currentBasketList.value.indexOfFirst { line -> line.id == it.result?.id })
                },
                error = {
                    onUpdated(it)
                }
            )
        }
    }

    suspend fun loadEstablishments(
        callback: (ArrayList<EstablishmentDeliveryObject>) -> Unit,
    ) {
        launchSafe {
           // Both failure paths call back with an empty list. establishmentsList is replaced only
           // on success. The subscription ends with this view model.
           addDisposable(deliveryRemoteInteractor.loadDeliveryEstablishments().subscribe({ response ->
               response.getResultSafe({
                   establishmentsList = it
                   callback(it)
               } , {
                   callback(arrayListOf())
               })
           }, {
               callback(arrayListOf())
           }))
        }
    }

    /**
     * Assigns currentEstablishment directly, without the delivery-type and distance adjustments of
     * setCurrentEstab; a failed load leaves it as it was.
     */
    internal suspend fun syncEstablishmentWithBasket(id: Int) {
        launchSafe {
            val response =
                deliveryRemoteInteractor.loadDeliveryEstablishmentById(id)

            response.getResultSafe(success = {
                currentEstablishment = it
            })

        }
    }

    /**
     * Checks run in order and the first match wins. Room service returns after the room check,
     * skipping address, hours, radius, empty-basket and change checks.
     */
    private fun validateChanged(
        change: Int,
        onTime: Date?
    ): ChangeValidationStatus {
        return when {
            isRoomService -> {
                if (room.isNotBlank()) {
                    ChangeValidationStatus.OK
                } else {
                    ChangeValidationStatus.NO_DELIVERY_ADDRESS
                }
            }
            isDelivery() && userAddress == null -> {
                ChangeValidationStatus.NO_DELIVERY_ADDRESS
            }
            // A missing establishment counts as not working; a null onTime means the check uses
            // the current time.
            currentEstablishment?.isDeliveryWorking(onTime ?: Date(), deliveryType) != true -> {
                ChangeValidationStatus.DELIVERY_NOT_WORKING
            }
            // An address without coordinates is checked as the point 0,0.
            isDelivery() && currentEstablishment != null && !currentEstablishment!!.isDeliveryAvailable(
                userAddress?.toLatLng() ?: LatLng(0.0, 0.0)
            ) -> {
                ChangeValidationStatus.OUT_OF_RADIUS
            }
            basketManager.basket.isEmpty() -> ChangeValidationStatus.NO_PRODUCTS
            paymentType == PaymentMethodType.CASH -> when {
                // Zero change means no change is requested. With a total of 850, a change of 800
                // is LESS, 850 is OK and 1900 is TOO_MUCH.
                change == 0 -> ChangeValidationStatus.OK
                change < getTotalSum() -> ChangeValidationStatus.LESS
                change > getTotalSum() + maxChangeSum -> ChangeValidationStatus.TOO_MUCH
                else -> ChangeValidationStatus.OK
            }
            else -> ChangeValidationStatus.OK
        }
    }

    /**
     * The status is published even when it is OK; the order is posted only when it is OK and an
     * establishment resolves.
     */
    fun onConfirmClicked(userOrderInput: UserOrderInput) {
        val status = validateChanged(userOrderInput.change, userOrderInput.onTime)
        changeValidation.value = Event(status)

        if (status != ChangeValidationStatus.OK) return

        getCurrentEstab(callback = { estab ->
            postNewOrder(estab, userOrderInput)
        })
    }

    /**
     * Failures are ignored, so orderByIdEvent simply does not update.
     */
    fun loadOrderById(id: Int) {
        launchSafe {
            val response = deliveryRemoteInteractor.loadOrderById(id)
            response.getResultSafe(success = {
                orderByIdEvent.value = it
            }, error = {})

        }
    }

    /**
     * Exceptions are reported through handleCheckoutError with code -1; this includes the
     * IllegalArgumentException that createOrderFromInput throws for an unmatched payment type.
     */
    private fun postNewOrder(estab: EstablishmentDeliveryObject, userOrderInput: UserOrderInput) {
        launchSafe({
            handleCheckoutError(it)
        }) {
            val order = createOrderFromInput(estab, userOrderInput)

            val response = deliveryRemoteInteractor.createOrder(order)
            response.getResultSafe(success = {
                // A redirect URL means the order is to be paid online (CheckoutFragment opens it).
                orderIsCreated.value = it
                checkoutSuccessEvent.value = Event(true)
            }, error = {
                checkoutErrorEvent.value = it
            })
        }
    }

    /**
     * deliveryId is null when the address has no coordinates or lies in no zone. ordersub is the
     * raw basket sum, and bonuses and delivery price are sent separately so the server gets each
     * part of the total.
     */
    private fun createOrderFromInput(
        estab: EstablishmentDeliveryObject,
        userOrderInput: UserOrderInput
    ) = OrderObject(
        products = userOrderInput.productIDs,
        establisgmentId = estab.id,
        orderType = deliveryType,
        deliveryId = userAddress?.toLatLng()?.let { estab.getDeliveryZoneId(it) },
        paymentType = estab.paymentTypes?.firstOrNull { it.paymentType == paymentType }?.id
            ?: throw IllegalArgumentException("delivery_invalid_payments"),
        deliveryStreet = userAddress?.street,
        deliveryHome = userAddress?.home,
        deliveryEntrance = userOrderInput.entrance,
        deliveryFloor = userOrderInput.floor,
        deliveryApartment = userOrderInput.apartment,
        pplAmount = pplAmount,
        userOnTime = userOrderInput.getTime(dateTimeFormat),
        userChange = userOrderInput.change,
        userPhone = userOrderInput.call,
        userComments = userOrderInput.comment,
        coords = userAddress?.getCoords() ?: "",
        ordersub = getSum(),
        usedBonuses = bonusAmount.toDouble(),
        deliveryPrice = getDeliveryCost(),
        cutleries = userOrderInput.cutleriesIDs,
        source = "android",
        returnUrl = "https://payments.example"
    )

    /**
     * Thrown errors are logged and the basket is reloaded; the outcome reported by success goes
     * through onUpdated.
     */
    fun onDeleteClicked(item: BasketItem) {
        launchSafe({ handleBasketError(it) }) {
            basketManager.onDelete(
                item,
                success = {
                    onUpdated(it)
                }
            )

        }
    }

    fun onUpdateClicked(item: BasketItem) {
        launchSafe {
            basketManager.onUpdate(
                item,
                success = {
                    onUpdated(it)
                }

            )
        }
    }

    /**
     * The basket is republished in both cases; on error it is also reloaded from the source and
     * the error is exposed through basketItemError.
     */
    internal fun onUpdated(response: DataSourceResponse<BasketItem>) {
        basketChanged()
        response.getResultSafe(
            {},
            {
                loadBasket()
                basketItemError.value = it
            }
        )
    }

    /**
     * Payment type and cutlery are reset before the clear request; the remote flag is passed
     * unchanged to basketManager.onClear.
     */
    fun onClearClicked(
        remote: Boolean = true,
        callback: (DataSourceResponse<Unit>) -> Unit = {},
    ) {
        launchSafe {
            paymentType = null
            selectedCutleries = arrayListOf()

            basketManager.onClear(remote, success = {
                basketChanged()
                callback(it)
            })

        }
    }

    /**
     * Clears the basket with remote = false and logs the completed order to analytics.
     */
    fun createOrderComplete() {
        onClearClicked(remote = false)
        analytics.orderComplete()
    }

    /**
     * basketLoaded receives a new ArrayList, so observers do not hold the manager's own list
     * instance.
     */
    fun loadBasket(
        callback: (DataSourceResponse<ArrayList<BasketItem>>) -> Unit = {}
    ) {
        launchSafe {
            basketManager.loadBasket(success = {
                basketLoaded.value = ArrayList(basketManager.basket.currentBasketList.value!!)
                callback(it)
            })
        }
    }

    /**
     * Only code 406 triggers a refetch of the establishment for the UI; any other code is ignored.
     */
    fun onCheckoutError(errorCode: Int) {
        if (errorCode != 406) return
        launchSafe {
            getCurrentEstab(callback = {
                currentEstablishmentEvent.value = it
            })
        }
    }

    fun basketChanged() {
        basketChanged.value = ArrayList(basketManager.basket.currentBasketList.value!!)
    }

    /**
     * True when the basket has items that belong to an establishment other than the given id.
     */
    fun compareEstablishment(id: Int) =
        basketManager.basket.currentBasketList.value!!.isNotEmpty() && establisgmentId != id

    fun onRepeatClicked(callback: (Boolean) -> Unit) {
        callback(basketManager.basket.currentBasketList.value!!.isEmpty())
    }


    fun getProductIDs(items: ArrayList<BasketItem>) =
        ArrayList(items.mapNotNull { it.id })

    fun getSum() = basketManager.sum

    /**
     * Sum 1000, delivery 150, bonus 100 and a 10% discount give 1000 + 150 − 100 − 100 = 950; the
     * delivery cost is worked out on the full sum before bonus and discount.
     */
    fun getTotalSum() = getSum() + getDeliveryCost() - bonusAmount - getDiscountSum()

    fun getDeliveryCost() = getDeliveryCostForSum(getSum())

    /**
     * The percentage is applied to the basket sum alone: 1000 / 100 × 10 = 100.
     */
    fun getDiscountSum(): Double {
        userDiscount.value?.let { discount ->
            return (getSum() / 100 * discount.percent)
        } ?: return 0.0
    }

    /**
     * Asks for cost info at a sum of 0; with no info (not delivery, or no coordinates) delivery is
     * reported as free.
     */
    fun getDeliveryIsFree() = getDeliveryCostInfo(0.0)?.isFreeAlways ?: true

    /**
     * Null unless the type is DELIVERY and both latitude and longitude are set.
     */
    fun getDeliveryCostInfo(sum: Double = getSum()): DeliveryCostInfo? {
        if (!isDelivery()) return null

        val lat = userAddress?.lat ?: return null
        val lng = userAddress?.lng ?: return null
        return currentEstablishment?.deliveryCostInfo(sum, LatLng(lat, lng))
    }

    private fun getDeliveryCostForSum(sum: Double): Double {
        return getDeliveryCostInfo(sum)?.cost ?: 0.0
    }

    /**
     * Runs only while the establishment's distance is exactly 0f, so once a distance is set, a
     * later address change does not recompute it here.
     */
    internal fun updateEstablishmentDistance() {
        if (currentEstablishment?.distance == 0f) {
            userAddress?.getLocation()?.let {
                currentEstablishment?.let { establishment ->
                    establishment.updateDistance(it)
                }
            }
        }
    }


    internal fun handleBasketError(throwable: Throwable) {
        Timber.e(throwable)
        loadBasket()
    }

    fun hasDeliveryEstablishment(): Boolean {
        return establishmentsList.any { it.hasDelivery }
    }

    fun hasPickupEstablishment(): Boolean {
        return establishmentsList.any { it.hasPickup }
    }

    /**
     * An establishment missing from the list, or an empty list, counts as supporting the type.
     */
    fun checkAvailableDeliveryType(type: DeliveryType) =
        establishmentsList.firstOrNull {
            it.id == basketManager.basket.establisgmentId
        }?.hasDeliveryType(type) ?: true

    /**
     * The thrown exception is wrapped as a DataSourceError with code -1 so the UI handles it like
     * other checkout errors.
     */
    internal fun handleCheckoutError(throwable: Throwable) {
        checkoutErrorEvent.value = Event(DataSourceError(-1, false, throwable))
    }

    /**
     * Sorts the establishments by distance from the user's location and returns the first whose
     * delivery area contains it; null without a location or without a match.
     */
    fun nearestEstablishment(): EstablishmentDeliveryObject? {
        return userAddress?.getLocation()?.let { location ->
            establishmentsList.sortedByDistance(location).firstOrNull {
                it.containsDelivery(location)
            }

        } ?: return null
    }

    fun isSingleEstablishmentWithDelivery(): Boolean =
        establishmentsList.filter { it.hasDelivery }.size == 1

    /**
     * Returns an establishment only when the list holds exactly one, whatever its delivery type.
     */
    fun getEstablishmentIfSingle(): EstablishmentDeliveryObject? {
        return if (establishmentsList.size == 1) {
            establishmentsList[0]
        } else {
            null
        }
    }

    /**
     * Empty text means 0 and non-numeric text keeps the previous value; the basket is republished
     * either way so the totals refresh. No cap is applied here.
     */
    fun onBonusAmountChanged(bonusAmount: String) {
        try {
            this.bonusAmount = if (bonusAmount.isEmpty()) 0 else bonusAmount.toInt()
        } catch (e: NumberFormatException) {
            Timber.e(e)
        } finally {
            basketChanged()
        }
    }

    /**
     * An entry with the same id is replaced, so the quantity is updated rather than duplicated; a
     * null list is created holding this cutlery.
     */
    fun onCutleriesAdd(cutlery: OrderCutlery) {

        selectedCutleries?.let { cutleries ->
            val idx = cutleries.indexOfFirst { it.id == cutlery.id }
            if (cutleries.getOrNull(idx) != null) {
                cutleries[idx] = cutlery
            } else {
                cutleries += cutlery
            }
        } ?: run {
            selectedCutleries = arrayListOf(cutlery)
        }
    }

    fun onCutleriesRemoved(cutlery: OrderCutlery) {
        selectedCutleries?.removeAll { it.id == cutlery.id }
    }

    fun isCutlerySelected(cutleryID: Int): Boolean {
        selectedCutleries?.let { cutleries ->
            return cutleries.any { it.id == cutleryID }
        } ?: return false
    }

    /**
     * Publishes an empty list when there are no candidate ids or no establishment, so old
     * recommendations are cleared.
     */
    fun updateRecommendedProductsDetails(items: List<BasketItem>) {
        val ids = recommendedProductsIds(items).distinct()
        val estId = currentEstablishment?.id
        if (ids.isNotEmpty() && estId != null) {
            loadProductsDetails(ids, estId)
        } else {
            productsDetails.value = emptyList()
        }
    }

    /**
     * Collects the recommended ids of every basket item and drops those already in the basket; the
     * caller removes duplicates.
     */
    private fun recommendedProductsIds(items: List<BasketItem>) =
        items.fold(mutableListOf<Int>()) { acc, item ->
            acc.addAll(item.product.recommendedProductsIds ?: listOf())
            acc
        }.filter { !basketManager.hasProduct(it) }

    /**
     * Cached details are reused only when every requested id is already present: ids [3, 5] with
     * cached [3, 5, 7] publish [3, 5] with no request, while cached [3] causes a fetch.
     */
    private fun loadProductsDetails(ids: List<Int>, restaurantId: Int) {
        //загрузка данных продуктов уже загруженых
        productsDetails.value?.filter { ids.contains(it.id) }?.let { list ->
            if (list.size == ids.size) {
                productsDetails.value = list
                return
            }
        }
        launchSafe {
            val response = deliveryRemoteInteractor.getProductsDetails(ids, restaurantId)
            response.getResultSafe(success = {
                productsDetails.value = it
            })

        }
    }

}
