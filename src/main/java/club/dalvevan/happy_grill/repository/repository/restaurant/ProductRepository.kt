package club.dalvevan.happy_grill.repository.repository.restaurant

import club.dalvevan.happy_grill.models.FavoriteProduct
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.network.interactors.DeliveryRemoteInteractor
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The user's favourite products, as the server keeps them. */
@Singleton
class ProductRepository @Inject constructor(private val deliveryRemoteInteractor: DeliveryRemoteInteractor) {
    private val scope = MainScope()
    private val favoriteProducts = MutableStateFlow<List<FavoriteProduct>>(emptyList())

    /** The favourites, fetched anew from the server, and every change of them. */
    fun getFavoriteProducts(): Flow<List<FavoriteProduct>> {
        scope.launch { deliveryRemoteInteractor.getFavorites().result?.let { favoriteProducts.value = it } }
        return favoriteProducts
    }

    fun updateFavoriteProducts(product: ProductData, isFavorite: Boolean) {
        scope.launch { deliveryRemoteInteractor.setFavorite(product.id, isFavorite).result?.let { favoriteProducts.value = it } }
    }
}
