/*
 * Keeps the server's allergen list as Compose state that is empty until the first successful load.
 * Being a singleton, every reader of productAllergens sees the same list.
 */
package club.dalvevan.happy_grill.repository.repository.restaurant

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import club.dalvevan.happy_grill.models.ProductAllergenObject
import club.dalvevan.happy_grill.network.interactors.DeliveryRemoteInteractor
import javax.inject.Inject
import javax.inject.Singleton

/** The allergens products may contain, as the server lists them. */
@Singleton
class ProductAllergenRepository @Inject constructor(private val deliveryRemoteInteractor: DeliveryRemoteInteractor) {
    private val allergens = mutableStateOf<List<ProductAllergenObject>>(emptyList())
    val productAllergens: State<List<ProductAllergenObject>> = allergens

    suspend fun getProductAllergens() {
        // A failed request leaves the previous list in place instead of clearing it.
        deliveryRemoteInteractor.getProductAllergens().result?.let { allergens.value = it }
    }
}
