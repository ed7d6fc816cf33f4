/*
 * Registers the sign-in view models in the view-model map under their classes. It binds the
 * analytics interface to its implementation and creates the auth Retrofit service once per root
 * graph.
 */
package club.dalvevan.happy_grill.di.modules

import androidx.lifecycle.ViewModel
import club.dalvevan.happy_grill.network.api.AuthApi
import club.dalvevan.happy_grill.repository.analytics.AnalyticsLogger
import club.dalvevan.happy_grill.repository.analytics.IAnalyticsLogger
import club.dalvevan.happy_grill.viewmodel.AuthCodeViewModel
import club.dalvevan.happy_grill.viewmodel.AuthPhoneViewModel
import club.dalvevan.happy_grill.viewmodel.user.UserDataViewModel
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Singleton
import retrofit2.Retrofit

/** Sign-in by phone and SMS code, and the registration data. */
@Module
abstract class AuthModule {

    @Binds
    @IntoMap
    @ViewModelKey(AuthPhoneViewModel::class)
    abstract fun authPhoneViewModel(viewModel: AuthPhoneViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuthCodeViewModel::class)
    abstract fun authCodeViewModel(viewModel: AuthCodeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UserDataViewModel::class)
    abstract fun userDataViewModel(viewModel: UserDataViewModel): ViewModel

    /**
     * Any request for IAnalyticsLogger is served by AnalyticsLogger.
     */
    @Binds
    abstract fun analyticsLogger(logger: AnalyticsLogger): IAnalyticsLogger

    @Module
    companion object {
        @JvmStatic
        @Provides
        @Singleton
        fun authApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
    }
}
