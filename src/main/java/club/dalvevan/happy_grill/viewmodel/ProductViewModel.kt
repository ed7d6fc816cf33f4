/*
 * Prepares a product card from its launch bundle and tracks favourite products. The init block
 * collects the repository's favourites flow in viewModelScope and copies each emission into
 * Compose state. The view must call onCreate first. It parses the product, builds or restores the
 * basket item and publishes it through onCreated, or posts an error through onCreateError.
 * onAddClicked and updateFavoriteProducts then rely on the productData it stored.
 */
package club.dalvevan.happy_grill.viewmodel

import android.os.Bundle
import android.os.Parcelable

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.FavoriteProduct
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.repository.repository.restaurant.ProductRepository
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import club.dalvevan.happy_grill.view.delivery.card.ProductBottomDialog

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ProductViewModel @Inject constructor(
    val loginSharedPrefHelper: LoginSharedPrefHelper,
    private val productRepository: ProductRepository,
) : BaseViewModel() {

    lateinit var basketItem: BasketItem

    var productData: ProductData? = null

    val onCreated = MutableLiveData<BasketItem>()
    val onCreateError = ResponseErrorLiveData()

    /**
     * Compose state, so composables that read favoriteProducts recompose whenever the flow emits a
     * new list.
     */
    private val _favoriteProducts = mutableStateOf<List<FavoriteProduct>>(emptyList())
    val favoriteProducts: List<FavoriteProduct> get() = _favoriteProducts.value

    init {
        viewModelScope.launch {
            productRepository.getFavoriteProducts().collect { favoriteProducts ->
                _favoriteProducts.value = favoriteProducts
            }
        }
    }

    /**
     * Read once at construction, so later changes in the helper are not reflected here.
     */
    val isGuest = loginSharedPrefHelper.isGuest

    fun onCreate(bundle: Bundle, establishmentDeliveryObjectProvided: EstablishmentDeliveryObject?) {
        productData = bundle.getParcelable<Parcelable>(ProductBottomDialog.productKey) as? ProductData

        val establishmentDeliveryObject =
            bundle.getParcelable<EstablishmentDeliveryObject>(ProductBottomDialog.establishmentKey)
        // Elvis binds tighter than !=, so this is true when either the bundled or the provided
        // establishment is non-null.
        if (establishmentDeliveryObject ?: establishmentDeliveryObjectProvided != null) {
            val productData = productData
            // A parsed product yields a new BasketItem built with 1, its id and an empty list.
            // Otherwise the bundle must hold a BasketItem under basketItemKey, or the cast throws.
            val basketItem = if (productData != null) {
                BasketItem(
                    null, 1, productData.id, productData, ArrayList(),
                    isRecommended = bundle.getBoolean(ProductBottomDialog.recommendedKey)
                )
            } else bundle.getParcelable<Parcelable>(ProductBottomDialog.basketItemKey) as BasketItem
            basketItem.let {
                this.basketItem = basketItem
                onCreated.value = basketItem
            }
        } else {
            // With no establishment, only a stored basket item is accepted, and a bare product is
            // reported as an error with code -1.
            if (productData == null) {
                basketItem = bundle.getParcelable<Parcelable>(ProductBottomDialog.basketItemKey) as BasketItem
                onCreated.value = basketItem
            } else {
                onCreateError.value = Event(DataSourceError(-1, false, Throwable()))
            }
        }
    }

    /**
     * Passes true to the caller only when onCreate parsed product data.
     */
    fun onAddClicked(callback : ((Boolean) -> Unit)){
        callback.invoke(productData != null)
    }


    /**
     * Yields null without calling the repository when no product data was parsed.
     */
    fun updateFavoriteProducts(isFavorite: Boolean): Unit? =
        productData?.let { productRepository.updateFavoriteProducts(it, isFavorite) }
}
