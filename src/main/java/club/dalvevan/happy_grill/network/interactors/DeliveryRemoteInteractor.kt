/*
 * Adapts DeliveryApi for the delivery screens. Each method wraps one call in remoteCall and fills
 * in the token from SharedPreferencesHelper's login prefs. All methods except
 * loadDeliveryEstablishments are suspend functions. That one bridges to RxJava: its Single
 * launches a coroutine in MainScope and emits the remoteCall result. Favourites go through a
 * single method that picks add or remove, and basket items are addressed by their own id.
 */
package club.dalvevan.happy_grill.network.interactors

import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.OrderObject
import club.dalvevan.happy_grill.network.api.DeliveryApi
import club.dalvevan.happy_grill.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceResponse
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DeliveryRemoteInteractor @Inject constructor(
    private val api: DeliveryApi,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {
    /**
     * A getter, not a stored value, so each call reads the token saved at that moment.
     */
    private val token: String get() = sharedPreferencesHelper.loginPrefs.token

    /** The establishments of the current city; the answer arrives on the main thread. */
    fun loadDeliveryEstablishments() = Single.create<DataSourceResponse<ArrayList<EstablishmentDeliveryObject>>> { emitter ->
        MainScope().launch { emitter.onSuccess(remoteCall { api.getEstablishments(token, sharedPreferencesHelper.currentCity) }) }
    }

    suspend fun loadDeliveryEstablishmentById(id: Int) = remoteCall { api.getEstablishment(token, id) }

    suspend fun getCatalog(establishmentId: Int) = remoteCall { api.getCatalog(token, establishmentId) }

    /**
     * The ids are joined with commas into one query value, so [3, 7] becomes 3,7.
     */
    suspend fun getProductsDetails(ids: List<Int>, restaurantId: Int) =
        remoteCall { api.getProducts(token, restaurantId, ids.joinToString(",")) }

    suspend fun getProductLabels() = remoteCall { api.getProductLabels(token) }

    suspend fun getProductAllergens() = remoteCall { api.getProductAllergens(token) }

    suspend fun getFavorites() = remoteCall { api.getFavorites(token) }

    /**
     * isFavorite true adds the product and false removes it. Both branches answer a
     * List<FavoriteProduct>.
     */
    suspend fun setFavorite(productId: Int, isFavorite: Boolean) =
        remoteCall { if (isFavorite) api.addFavorite(token, productId) else api.removeFavorite(token, productId) }

    suspend fun getBasket() = remoteCall { api.getBasket(token) }

    suspend fun addToBasket(item: BasketItem) = remoteCall { api.addToBasket(token, item) }

    /**
     * The item's own id picks the basket line, and the whole item is sent as the body.
     */
    suspend fun updateBasketItem(item: BasketItem) = remoteCall { api.updateBasketItem(token, item.id, item) }

    suspend fun deleteBasketItem(item: BasketItem) = remoteCall { api.deleteBasketItem(token, item.id) }

    suspend fun checkBasket(establishmentId: Int) = remoteCall { api.checkBasket(token, establishmentId) }

    suspend fun moveBasket(establishmentId: Int) = remoteCall { api.moveBasket(token, establishmentId) }

    suspend fun clearBasket() = remoteCall { api.clearBasket(token) }

    suspend fun createOrder(order: OrderObject) = remoteCall { api.createOrder(token, order) }

    suspend fun loadOrderById(id: Int) = remoteCall { api.getOrder(token, id) }
}
