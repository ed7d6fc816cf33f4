/*
 * Returns the ViewModelStore of the owner the producer yields; the cast throws ClassCastException
 * if that owner is not a ViewModelStoreOwner.
 */
package club.dalvevan.happy_grill.view.delivery.catalog

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
