/*
 * Builds the catalog of one establishment. The callbacks it overrides from
 * EstablishmentLocationViewModel drive it. When an establishment loads, its catalog is fetched and
 * postCatalog flattens the categories into Header/Item rows, with a favourites category first
 * built from the latest favourites the init collector stored. The rows go to CategoryManager and
 * catalogLoadedEvent, and the search filters over them. Delivery availability is recomputed
 * whenever the establishment or the location changes.
 */
package club.dalvevan.happy_grill.viewmodel

import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.delivery.managers.CategoryManager
import club.dalvevan.happy_grill.models.DeliveryRule
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.FavoriteProduct
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.models.ProductDescription
import club.dalvevan.happy_grill.models.ProductsCategory
import club.dalvevan.happy_grill.network.interactors.DeliveryRemoteInteractor
import club.dalvevan.happy_grill.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.happy_grill.repository.repository.restaurant.ProductLabelRepository
import club.dalvevan.happy_grill.repository.repository.restaurant.ProductRepository
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlinx.coroutines.launch

/** A row of the catalog: a category's header or one of its products. */
sealed class DataItem {
    /**
     * The category's header row. CategoryManager gets only these rows.
     */
    data class Header(val productsCategory: ProductsCategory) : DataItem()
    /**
     * One product's row. Data-class equality makes two rows of the same product equal.
     */
    data class Item(val product: ProductData) : DataItem()
}

/**
 * The catalog of one establishment (loadEstablishment): its categories and products (the user's
 * favourites among them first), the search in it, its delivery rules and whether it delivers to
 * where the user is.
 */
class CatalogViewModel @Inject constructor(
    restaurantRemoteInteractor: RestaurantRemoteInteractor,
    sharedPreferencesHelper: SharedPreferencesHelper,
    private val deliveryRemoteInteractor: DeliveryRemoteInteractor,
    private val productRepository: ProductRepository,
    private val productLabelRepository: ProductLabelRepository,
    private val categoryManager: CategoryManager
) : EstablishmentLocationViewModel(restaurantRemoteInteractor, sharedPreferencesHelper) {

    /**
     * Set by the screen. Nothing in this class reads it.
     */
    var isSearch = false
    /**
     * Replaced as a whole by postCatalog and never changed in place.
     */
    var catalogList = arrayListOf<DataItem>()
        private set
    /**
     * The same list as catalogList, typed as read-only.
     */
    val loadedCatalogProductList: List<DataItem> get() = catalogList
    /**
     * May receive null if the catalog response has no rules.
     */
    val deliveryRulesEvent = MutableLiveData<List<DeliveryRule>?>()
    val establishmentDeliveryLoadedEvent = MutableLiveData<Event<EstablishmentDeliveryObject>>()
    val changeLocationEvent = MutableLiveData<Location>()
    val catalogLoadedEvent = MutableLiveData<Event<ArrayList<DataItem>>>()
    val catalogFilteredEvent = MutableLiveData<Event<ArrayList<DataItem>>>()
    /**
     * Compose state that the collector in init keeps current.
     */
    val favoriteProducts = mutableStateOf<List<FavoriteProduct>>(emptyList())
    /**
     * Delegates to the repository's state. getProductLabels refreshes it.
     */
    val productLabelsState get() = productLabelRepository.productLabelsState
    /** Null until both the establishment and the user's location are known. */
    var isDeliveryAvailableByLocation: Boolean? = null
        /**
         * Only updateDeliveryAvailability sets this.
         */
        private set

    private var establishment: EstablishmentDeliveryObject? = null
    private var favoriteProductsTitle = ""
    /**
     * Held only in memory, so a new instance of this view model shows the dialog again.
     */
    private var deliveryNotAvailableMuted = false

    init {
        // Collected for the view model's whole lifetime. postCatalog reads whatever value was here
        // when the catalog arrived, so favourites that change later do not rebuild the catalog.
        launch { productRepository.getFavoriteProducts().collect { favoriteProducts.value = it } }
    }

    fun setFavoriteProductsButtonTitle(title: String) {
        // Must be set before the catalog arrives, because postCatalog uses this title for the
        // favourites header.
        favoriteProductsTitle = title
    }

    override fun onSingleEstablishmentLoaded(establishment: EstablishmentDeliveryObject) {
        // Stored first, because updateDeliveryAvailability reads it.
        this.establishment = establishment
        updateDeliveryAvailability()
        establishmentDeliveryLoadedEvent.value = Event(establishment)
        getProductLabels()
        launch {
            // A failed catalog request is reported through the base class's
            // restaurantsLoadErrorEvent.
            deliveryRemoteInteractor.getCatalog(establishment.id).getResultSafe({ catalog ->
                deliveryRulesEvent.value = catalog.deliveryRules
                // The rules are published before the rows, so observers of the rows can already
                // read them.
                postCatalog(catalog.categories)
            }) { restaurantsLoadErrorEvent.value = it }
        }
    }

    /** Another screen chose another establishment (a null one: none). */
    override fun onEstablishmentUpdated(establishment: EstablishmentDeliveryObject?) {
        // This fires only when an establishment is already loaded here and the new one differs by
        // id. A null new establishment counts as different.
        if (this.establishment != null && establishment?.id != this.establishment?.id) establishmentChangedEvent.value = establishment
    }

    override fun onLocationUpdated(lat: Double, lng: Double) {
        // isDeliveryAvailableByLocation stays as it was while no establishment is loaded or the
        // location is invalid.
        updateDeliveryAvailability()
        // Posts the base class's current location rather than the lat and lng passed in.
        changeLocationEvent.value = currentLocation
    }

    /** Products whose title holds [text] (any case). */
    fun onTextChanged(text: String) {
        // The search filters catalogList, which includes the favourites category. A favourite
        // product would match twice, and distinct drops the equal Item rows. Headers never match.
        // For example, " burger " is trimmed and matches "Cheeseburger". Blank text matches every
        // product.
        catalogFilteredEvent.value = Event(ArrayList(catalogList.filter {
            it is DataItem.Item && it.product.description.title.contains(text.trim(), ignoreCase = true)
        }.distinct()))
    }

    fun getFavoriteProducts() {
        productRepository.getFavoriteProducts()
    }

    /**
     * Changes the repository's favourites. The collector in init then updates favoriteProducts.
     */
    fun updateFavoriteProducts(product: ProductData, isFavorite: Boolean) = productRepository.updateFavoriteProducts(product, isFavorite)

    fun getProductLabels() {
        // Runs in this view model's scope. The result arrives through productLabelsState.
        launch { productLabelRepository.getProductLabels() }
    }

    /** Whether the "delivery is not available" dialog may be shown: until the user asks not to. */
    fun notifyDeliveryNotAvailable() = !deliveryNotAvailableMuted

    fun notifiedDeliveryNotAvailable(dontShowAgain: Boolean) {
        // Passing false turns the dialog back on.
        deliveryNotAvailableMuted = dontShowAgain
    }

    private fun updateDeliveryAvailability() {
        // If the location is invalid, the old value is kept. If no establishment is loaded, the
        // value becomes null.
        if (isLocationValid) isDeliveryAvailableByLocation = establishment?.isDeliveryAvailable(LatLng(currentLocation.latitude, currentLocation.longitude))
    }

    /** The headers and products of [categories], behind a category of the user's favourites among them. */
    private fun postCatalog(categories: List<ProductsCategory>) {
        // A product listed in two categories is picked twice here, which is why the favourites
        // category below is made distinct.
        val favorites = categories.flatMap { it.products }.filter { product -> favoriteProducts.value.any { it.product.id == product.id } }
        // With no favourites, the server's categories are used unchanged and no empty favourites
        // header is added.
        val all = if (favorites.isEmpty()) categories
        else listOf(ProductsCategory(FAVORITES_CATEGORY_ID, ProductDescription(favoriteProductsTitle), favorites.distinct())) + categories
        // For example, categories A[p1, p2] and B[p3] with p3 a favourite give Header(favourites),
        // p3, Header(A), p1, p2, Header(B), p3.
        catalogList = ArrayList(all.flatMap { category -> listOf(DataItem.Header(category)) + category.products.map { DataItem.Item(it) } })
        // CategoryManager gets every header, including the favourites one.
        categoryManager.setCategoryList(catalogList.filterIsInstance<DataItem.Header>())
        catalogLoadedEvent.value = Event(catalogList)
    }

    companion object {
        /**
         * Marks the favourites category built here, which the server does not send.
         */
        const val FAVORITES_CATEGORY_ID = -1
    }
}
