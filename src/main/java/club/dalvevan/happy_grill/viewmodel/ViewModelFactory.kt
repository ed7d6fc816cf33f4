/*
 * Looks up the requested view model class in the injected map and returns whatever that class's
 * Provider gives; a class with no entry throws IllegalArgumentException.
 */
package club.dalvevan.happy_grill.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Creates the view models that Dagger knows (di.modules.ViewModelModule).
 */
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass]
            ?: throw IllegalArgumentException("Unknown view model $modelClass")
        // The cast holds while each key is bound to a provider of that same class.
        return creator.get() as T
    }
}
