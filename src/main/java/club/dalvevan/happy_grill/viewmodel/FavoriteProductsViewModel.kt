/*
 * Backs a favourite-products screen by holding a Compose state map of favourite products, filled
 * from the repository's favoriteProducts flow, next to the establishments of the current city
 * loaded from the remote interactor. Whenever either source changes, initEstablishments narrows
 * the city list to establishments where some listed product is available and picks an active one.
 * Two loading flows are combined to drive the swipe-refresh indicator and the first reveal of the
 * content. Tapping a product builds a draft BasketItem and opens either its details or a
 * clear-basket dialog, depending on which establishment the basket already belongs to. A collector
 * on the basket list keeps the displayed sum and the basket's establishment in step with
 * BasketManager.
 */
package club.dalvevan.happy_grill.viewmodel

import android.location.Location

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.Modification
import club.dalvevan.happy_grill.models.ModificationCategory
import club.dalvevan.happy_grill.models.ModificationType
import club.dalvevan.happy_grill.models.ProductAllergenObject
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.models.ProductLabelObject
import club.dalvevan.happy_grill.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.happy_grill.repository.repository.restaurant.ProductAllergenRepository
import club.dalvevan.happy_grill.repository.repository.restaurant.ProductLabelRepository
import club.dalvevan.happy_grill.repository.repository.restaurant.ProductRepository
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.view.delivery.managers.BasketManager

import coil.compose.ImagePainter

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * productAllergenRepository is not kept as a field; it is read only through the productAllergens
 * delegate.
 */
class FavoriteProductsViewModel @Inject constructor(
    productAllergenRepository: ProductAllergenRepository,
    private val productRepository: ProductRepository,
    private val productLabelRepository: ProductLabelRepository,
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val basketManager: BasketManager
) : BaseViewModel() {
    /**
     * Read once at construction, so a later change to the login prefs is not reflected while this
     * instance lives.
     */
    val isGuest = sharedPreferencesHelper.getLoginPrefs().isGuest
    /**
     * Maps each shown product to its checked flag; an unchecked product stays listed with false
     * until refreshData drops it, so the user can check it again.
     */
    val products = mutableStateMapOf<ProductData, Boolean>()
    /**
     * Only used to fill establishment distances, so it must be set before
     * loadRestaurantsForCurrentCity for those distances to be computed.
     */
    private var currentLocation: Location? = null
    /**
     * Holds the last refresh so that a new refreshData can cancel one still running.
     */
    private var getFavoriteProductsJob: Job? = null

    val productLabels: List<ProductLabelObject> by productLabelRepository.productLabelsState

    val productAllergens: List<ProductAllergenObject> by productAllergenRepository.productAllergens

    private val _favoriteProductDetailsPainter = mutableStateOf<ImagePainter?>(null)
    val favoriteProductDetailsPainter get() = _favoriteProductDetailsPainter.value

    private val _basketProductDetails = mutableStateOf<BasketItem?>(null)
    val basketProductDetails get() = _basketProductDetails.value

    private val _establishmentsForFavorites =
        mutableStateOf<List<EstablishmentDeliveryObject>>(emptyList())
    var establishmentsForFavorites: List<EstablishmentDeliveryObject>
        get() = _establishmentsForFavorites.value
        set(v) {
            _establishmentsForFavorites.value = v
        }

    private val _activeEstablishment = mutableStateOf<EstablishmentDeliveryObject?>(null)
    val activeEstablishment get() = _activeEstablishment.value

    private val _basketEstablishment = mutableStateOf<EstablishmentDeliveryObject?>(null)
    val basketEstablishment get() = _basketEstablishment.value

    private val _productDetailsVisible = mutableStateOf(false)
    private val _clearBasketDialogVisible = mutableStateOf(false)

    fun showProductDetails() {
        _productDetailsVisible.value = true
    }

    fun hideProductDetails() {
        _productDetailsVisible.value = false
    }

    fun hideClearBasketDialog() {
        _clearBasketDialogVisible.value = false
    }

    val productDetailsVisible get() = _productDetailsVisible.value
    val clearBasketDialogVisible get() = _clearBasketDialogVisible.value
    private val _contentVisible = mutableStateOf(false)
    private val _swipeRefreshVisible = mutableStateOf(false)

    val contentVisible get() = _contentVisible.value
    val swipeRefreshVisible get() = _swipeRefreshVisible.value

    private val _sum = mutableStateOf<Double?>(null)
    val sum get() = _sum.value

    init {
        viewModelScope.launch {
            // The sum is null for an empty basket; the basket establishment stays null until
            // establishmentsForFavorites holds the basket's establishment.
            basketManager.basket.currentBasketList.collect {
                _sum.value = if (it.isNotEmpty()) basketManager.sum else null
                _basketEstablishment.value =
                    establishmentsForFavorites.firstOrNull { it.id == basketManager.basket.establisgmentId }
            }
        }
    }

    /**
     * Unfiltered result of the last city load; initEstablishments filters it against the products.
     */
    private var establishmentsForCity = emptyList<EstablishmentDeliveryObject>()
    /**
     * Starts IN_PROCESS, so the refresh indicator shows until the first establishment load
     * finishes or fails.
     */
    private val establishmentsLoadingState =
        MutableStateFlow<LoadingState>(LoadingState.IN_PROCESS)
    private val favoriteProductsLoadingState = productRepository.getFavoriteProductsLoadingState()
    /**
     * Decides whether the next favourites emission rebuilds the map or only adds new products.
     */
    private var isAllProductReload: Boolean = false

    init {
        // The first emission always rebuilds the map from scratch.
        isAllProductReload = true
        viewModelScope.launch {
            // The indicator shows while either load is running; for example, establishments
            // COMPLETED and favourites IN_PROCESS gives true.
            combine(
                establishmentsLoadingState,
                favoriteProductsLoadingState
            ) { establishmentsLoadingState, favoriteProductsLoadingState ->
                establishmentsLoadingState == LoadingState.IN_PROCESS
                        || favoriteProductsLoadingState == LoadingState.IN_PROCESS
            }.collect {
                _swipeRefreshVisible.value = it
                // Content is revealed once, after the first moment both loads are done, and is
                // never hidden again, so later refreshes show the indicator over existing content.
                if (it.not() && contentVisible.not()) {
                    _contentVisible.value = true
                }
            }
        }

        viewModelScope.launch {
            productRepository.favoriteProducts.collect { favoriteProducts ->
                if (isAllProductReload) {
                    // A full rebuild also drops entries that were unchecked.
                    products.clear()
                    favoriteProducts.forEach { products[it.product] = true }
                } else {
                    // After a local status change only products not shown yet are added
                    favoriteProducts.filter { fp -> products.keys.none { it == fp.product } }
                        .forEach { products[it.product] = true }
                }
                // Favourites that come after the establishments pick their establishments too.
                initEstablishments()
                // Reset after each emission, so only the emission right after a
                // changeFavoriteStatus call is handled as a partial update.
                isAllProductReload = true
            }
        }
    }

    fun changeFavoriteStatus(productData: ProductData, checked: Boolean) {
        // Set before the repository update, so if that update makes favoriteProducts emit, the
        // unchecked entry keeps its place instead of being cleared away.
        isAllProductReload = false
        products[productData] = checked
        productRepository.updateFavoriteProducts(productData, checked)
    }

    fun refreshData() {
        loadRestaurantsForCurrentCity()
        // Cancels an earlier refresh so two refreshes do not overlap.
        getFavoriteProductsJob?.cancel()
        getFavoriteProductsJob = launchSafe {
            productRepository.getFavoriteProducts {
                initEstablishments()
                // After the reload, entries marked false are dropped, so products unchecked since
                // the last refresh leave the list here.
                for (product in products) {
                    if (product.value.not()) {
                        products.remove(product.key)
                    }
                }
            }
        }
    }

    fun setActiveEstablishment(establishment: EstablishmentDeliveryObject) {
        this._activeEstablishment.value = establishment
    }

    fun loadRestaurantsForCurrentCity() {
        // Both the onError handler and the failure callback set COMPLETED, so a failed request
        // does not leave the indicator running.
        establishmentsLoadingState.value = LoadingState.IN_PROCESS
        launchSafe(onError = { establishmentsLoadingState.value = LoadingState.COMPLETED }) {
            restaurantRemoteInteractor.getRestaurantsByCityId(
                token = loginSharedPrefHelper.getToken(),
                cityId = sharedPreferencesHelper.getCurrentCity()
            ).getResultSafe({ result ->
                establishmentsLoadingState.value = LoadingState.COMPLETED
                // Distances are filled only when a location is known; one Location object is
                // reused and overwritten for each establishment.
                currentLocation?.also { location ->
                    val establishmentLocation = Location("")
                    for (establishment in result) {
                        establishmentLocation.apply {
                            latitude = establishment.latitude.toDouble()
                            longitude = establishment.longitude.toDouble()
                        }
                        // Location.distanceTo gives the distance in metres.
                        establishment.distance = location.distanceTo(establishmentLocation)
                    }
                }
                establishmentsForCity = result
                initEstablishments()
            }, {
                establishmentsLoadingState.value = LoadingState.COMPLETED
            })

        }
    }

    fun setCurrentLocation(value: Location?) {
        currentLocation = value
    }

    fun getProductLabels() {
        viewModelScope.launch {
            productLabelRepository.getProductLabels()
        }
    }

    fun getFavoriteProducts() {
        viewModelScope.launch {
            productRepository.getFavoriteProducts()
        }
    }

    fun getCurrentLocation() = currentLocation

    fun clearBasket() = launchSafe {
        basketManager.onClear()
    }

    fun saveProduct() {
        // Does nothing without a draft; otherwise it queues the add and closes the details.
        if (basketProductDetails != null) {
            onAddProductClicked()
            hideProductDetails()
        }
    }

    fun updateFavoriteProductDetails(basketItem: BasketItem) {
        _basketProductDetails.value = basketItem
    }

    fun changeBasketItemModifications(
        category: ModificationCategory,
        modification: Modification
    ) {
        basketProductDetails?.also {
            val modificationIds = it.modificationIds.toMutableList()
            // MULTIPLY toggles the chosen id; other category types leave the ids unchanged, but a
            // new copy is still set.
            when (category.type) {
                ModificationType.MULTIPLY -> {
                    if (modificationIds.contains(modification.id)) {
                        modificationIds.remove(modification.id)
                    } else {
                        modificationIds.add(modification.id)
                    }
                }
                ModificationType.SINGLE -> {
                    // SINGLE first removes every id of the category, then adds the chosen one, so
                    // one option remains; for a category of 5, 6 and 7 with 5 selected, picking 7
                    // leaves 7.
                    category.modifications.forEach { modification ->
                        if (modificationIds.contains(modification.id)) {
                            modificationIds.remove(modification.id)
                        }
                    }
                    modificationIds.add(modification.id)
                }
                else -> {}
            }
            // A new BasketItem is set rather than mutated, so state readers see the change.
            _basketProductDetails.value = it.copy(modificationIds = ArrayList(modificationIds))
        }
    }

    fun onProductClick(product: ProductData, painter: ImagePainter?) {
        // The draft is always replaced, but neither the dialog nor the details opens while no
        // establishment is active.
        setFavoriteProductDetails(product, painter)
        activeEstablishment?.also {
            if (compareEstablishments(it.id)) {
                showClearBasketDialog()
            } else {
                showProductDetails()
            }
        }
    }

    private fun onAddProductClicked() {
        basketProductDetails?.also {
            launchSafe {
                // Falls back to establishment id 0 when none is active.
                basketManager.onAdd(
                    product = it.product,
                    quantity = it.quantity,
                    establishmentId = activeEstablishment?.id ?: 0,
                    modificationIds = it.modificationIds,
                    isRecommended = it.isRecommended
                )
            }
        }
    }

    private fun showClearBasketDialog() {
        _clearBasketDialogVisible.value = true
    }

    private fun initEstablishments() {
        // Keeps a city establishment when any product in the map, checked or not, lists it among
        // its availableEstablishments; products whose list is null match nothing. With A at 1 and
        // 2, B at 3 and city establishments 2, 3 and 4, the result is 2 and 3.
        val establishments =
            establishmentsForCity.filter { establishment ->
                products.keys.firstOrNull { product ->
                    product.availableEstablishments?.firstOrNull { availableEstablishment ->
                        availableEstablishment.establishmentId == establishment.id
                    } != null
                } != null
            }
        // An empty result leaves the previous list, active establishment and basket establishment
        // unchanged.
        if (establishments.isNotEmpty()) {
            _establishmentsForFavorites.value = establishments
            // With one candidate it is always chosen; with several, an existing choice is kept
            // while it is still listed.
            if (establishments.size == 1 || establishments.none { it.id == activeEstablishment?.id }) {
                _activeEstablishment.value = establishments.first()
            }
            _basketEstablishment.value =
                establishmentsForFavorites.firstOrNull { it.id == basketManager.basket.establisgmentId }
        }
    }

    private fun setFavoriteProductDetails(product: ProductData, image: ImagePainter?) {
        // Each SINGLE category starts with its first modification selected, and the draft has
        // quantity 1.
        val modificationIds = mutableListOf<Int>()
        product.modifications.forEach { modificationCategory ->
            if (modificationCategory.type == ModificationType.SINGLE) {
                modificationIds.add(modificationCategory.modifications.first().id)
            }
        }
        _basketProductDetails.value =
            BasketItem(
                quantity = 1,
                restaurantId = activeEstablishment?.id ?: 0,
                product = product,
                modificationIds = ArrayList(modificationIds),
                isRecommended = false
            )
        _favoriteProductDetailsPainter.value = image
    }

    // True when the basket already holds items from another establishment
    private fun compareEstablishments(establishmentId: Int): Boolean {
        // An empty basket never conflicts; with a non-empty basket whose establishment is not in
        // the favourites list, basketEstablishment is null and the result is true.
        return if (basketManager.basket.currentBasketList.value.isEmpty()) {
            false
        } else {
            basketEstablishment?.id != establishmentId
        }
    }
}
