package club.dalvevan.happy_grill.view.delivery.managers

import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.network.interactors.DeliveryRemoteInteractor
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Keeps the user's basket in step with the server's: each change is made there first and then in
 * [basket]; the callbacks get the server's answer, errors included.
 */
@Singleton
class BasketManager @Inject constructor(
    val basket: Basket,
    private val deliveryRemoteInteractor: DeliveryRemoteInteractor
) {
    val sum: Double get() = basket.getSum()

    /** Called when the user's data is (re)loaded. */
    fun initialize() {
        MainScope().launch { loadBasket() }
    }

    fun hasProduct(productId: Int) = basket.currentBasketList.value.any { it.product.id == productId }

    suspend fun loadBasket(success: (DataSourceResponse<ArrayList<BasketItem>>) -> Unit = {}) {
        val response = deliveryRemoteInteractor.getBasket()
        response.result?.let { basket.setBasketList(it) }
        success(response)
    }

    /** The server adds the quantity to a line of the same product and options, if there is one. */
    suspend fun onAdd(
        product: ProductData,
        quantity: Int,
        establishmentId: Int,
        modificationIds: ArrayList<Int>,
        isRecommended: Boolean,
        success: (DataSourceResponse<BasketItem>) -> Unit = {},
        error: (DataSourceResponse<BasketItem>) -> Unit = {}
    ) {
        val response = deliveryRemoteInteractor.addToBasket(BasketItem(null, quantity, establishmentId, product, modificationIds, isRecommended))
        val item = response.result ?: return error(response)
        if (basket.currentBasketList.value.any { it.id == item.id }) basket.updateItem(item) else basket.addItem(item)
        success(response)
    }

    suspend fun onUpdate(item: BasketItem, success: (DataSourceResponse<BasketItem>) -> Unit = {}) {
        val response = deliveryRemoteInteractor.updateBasketItem(item)
        response.result?.let { basket.updateItem(it) }
        success(response)
    }

    suspend fun onDelete(item: BasketItem, success: (DataSourceResponse<BasketItem>) -> Unit = {}) {
        val response = deliveryRemoteInteractor.deleteBasketItem(item)
        if (response.isSuccessful) basket.deleteItem(item)
        success(response)
    }

    /** Without [remote] only the device's copy is emptied (the server empties its own on an order). */
    suspend fun onClear(remote: Boolean = true, success: (DataSourceResponse<Unit>) -> Unit = {}) {
        val response = if (remote) deliveryRemoteInteractor.clearBasket() else DataSourceResponse(Unit)
        if (response.isSuccessful) basket.clear()
        success(response)
    }
}
