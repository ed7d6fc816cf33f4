/*
 * Keeps the server's product label list as Compose state that is empty until the first successful
 * load. Being a singleton, every reader of productLabelsState sees the same list.
 */
package club.dalvevan.happy_grill.repository.repository.restaurant

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import club.dalvevan.happy_grill.models.ProductLabelObject
import club.dalvevan.happy_grill.network.interactors.DeliveryRemoteInteractor
import javax.inject.Inject
import javax.inject.Singleton

/** The labels products may carry (e.g. "Spicy"), as the server lists them. */
@Singleton
class ProductLabelRepository @Inject constructor(private val deliveryRemoteInteractor: DeliveryRemoteInteractor) {
    private val labels = mutableStateOf<List<ProductLabelObject>>(emptyList())
    val productLabelsState: State<List<ProductLabelObject>> = labels

    suspend fun getProductLabels() {
        // A failed request leaves the previous list in place instead of clearing it.
        deliveryRemoteInteractor.getProductLabels().result?.let { labels.value = it }
    }
}
