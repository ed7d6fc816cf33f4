/*
 * Keeps the favourite products in a StateFlow shared by every collector of this singleton, along
 * with a loading flag. Fetching and toggling run in a main-thread scope owned by the repository,
 * so callers need not be in a coroutine, and each successful server answer replaces the whole
 * list.
 */
package club.dalvevan.happy_grill.repository.repository.restaurant

import club.dalvevan.happy_grill.models.FavoriteProduct
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.network.interactors.DeliveryRemoteInteractor
import club.dalvevan.happy_grill.viewmodel.LoadingState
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
    val favoriteProducts = MutableStateFlow<List<FavoriteProduct>>(emptyList())
    private val favoriteProductsLoadingState = MutableStateFlow(LoadingState.COMPLETED)

    fun getFavoriteProductsLoadingState(): Flow<LoadingState> = favoriteProductsLoadingState

    /** The favourites, fetched anew from the server (then [onLoaded] runs, also after an error), and every change of them. */
    fun getFavoriteProducts(onLoaded: () -> Unit = {}): Flow<List<FavoriteProduct>> {
        // Set before the launch so a collector sees IN_PROCESS at once. After a failed fetch the
        // list stays as it was, but the state still returns to COMPLETED.
        favoriteProductsLoadingState.value = LoadingState.IN_PROCESS
        scope.launch {
            deliveryRemoteInteractor.getFavorites().result?.let { favoriteProducts.value = it }
            favoriteProductsLoadingState.value = LoadingState.COMPLETED
            onLoaded()
        }
        return favoriteProducts
    }

    fun updateFavoriteProducts(product: ProductData, isFavorite: Boolean) {
        // The server's answer to the change becomes the new full list; if the request fails, the
        // list is left unchanged.
        scope.launch { deliveryRemoteInteractor.setFavorite(product.id, isFavorite).result?.let { favoriteProducts.value = it } }
    }
}
