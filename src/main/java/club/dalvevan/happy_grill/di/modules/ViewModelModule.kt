/*
 * Defines the ViewModelKey map key and registers three view models plus the binding that supplies
 * ViewModelProvider.Factory.
 */
package club.dalvevan.happy_grill.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import club.dalvevan.happy_grill.viewmodel.AuthViewModel
import club.dalvevan.happy_grill.viewmodel.SharedViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import club.dalvevan.happy_grill.viewmodel.activities.MainActivityViewModel
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.reflect.KClass

@MapKey
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewModelKey(val value: KClass<out ViewModel>)

@Module
abstract class ViewModelModule {

    /**
     * Wherever ViewModelProvider.Factory is injected, a ViewModelFactory is supplied.
     */
    @Binds
    abstract fun viewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(MainActivityViewModel::class)
    abstract fun mainActivityViewModel(viewModel: MainActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SharedViewModel::class)
    abstract fun sharedViewModel(viewModel: SharedViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuthViewModel::class)
    abstract fun authViewModel(viewModel: AuthViewModel): ViewModel
}
