package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.ViewModel
import club.dalvevan.happy_grill.di.modules.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import javax.inject.Inject

// Staged build: stands in for DeliveryViewModel.kt (excluded until the catalog and basket join)
// with what the establishment details call. Delete this file, and its module in
// EstablishmentsModule, when DeliveryViewModel.kt joins.

/** The basket: nothing can fill it before the catalog joins, so it is empty. */
class DeliveryViewModel @Inject constructor() : ViewModel() {
    /** Whether the basket holds products of another establishment than [id]. */
    fun compareEstablishment(id: Int) = false

    fun onClearClicked() = Unit
}

@Module
abstract class DeliveryViewModelStageModule {
    @Binds
    @IntoMap
    @ViewModelKey(DeliveryViewModel::class)
    abstract fun deliveryViewModel(viewModel: DeliveryViewModel): ViewModel
}
