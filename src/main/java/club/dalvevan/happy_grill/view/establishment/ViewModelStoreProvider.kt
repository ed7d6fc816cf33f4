/*
 * Yields the ViewModelStore of whatever owner the producer returns at the moment of each call.
 */
package club.dalvevan.happy_grill.view.establishment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
