/*
 * Binds five profile view models into the class-keyed map and provides three APIs (profile,
 * notifications and feedback), each created once per component from the shared Retrofit. The
 * abstract class carries the @Binds methods and a companion @Module carries the static @Provides
 * methods, the same split GeneralModule uses.
 */
package club.dalvevan.happy_grill.di.modules

import androidx.lifecycle.ViewModel
import club.dalvevan.happy_grill.network.api.FeedbackApi
import club.dalvevan.happy_grill.network.api.NotificationsApi
import club.dalvevan.happy_grill.network.api.ProfileApi
import club.dalvevan.happy_grill.viewmodel.PrivateNotificationDetailsViewModel
import club.dalvevan.happy_grill.viewmodel.PrivateNotificationsViewModel
import club.dalvevan.happy_grill.viewmodel.profile.EditProfileViewModel
import club.dalvevan.happy_grill.viewmodel.profile.ProfileViewModel
import club.dalvevan.happy_grill.viewmodel.user.FeedbackViewModel
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Singleton
import retrofit2.Retrofit

/** The profile: its screen, the profile form with the avatar, the private notifications, feedback. */
@Module
abstract class ProfileModule {

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun profileViewModel(viewModel: ProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EditProfileViewModel::class)
    abstract fun editProfileViewModel(viewModel: EditProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PrivateNotificationsViewModel::class)
    abstract fun privateNotificationsViewModel(viewModel: PrivateNotificationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PrivateNotificationDetailsViewModel::class)
    abstract fun privateNotificationDetailsViewModel(viewModel: PrivateNotificationDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FeedbackViewModel::class)
    abstract fun feedbackViewModel(viewModel: FeedbackViewModel): ViewModel

    @Module
    companion object {
        @JvmStatic
        @Provides
        @Singleton
        fun profileApi(retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)

        @JvmStatic
        @Provides
        @Singleton
        fun notificationsApi(retrofit: Retrofit): NotificationsApi = retrofit.create(NotificationsApi::class.java)

        @JvmStatic
        @Provides
        @Singleton
        fun feedbackApi(retrofit: Retrofit): FeedbackApi = retrofit.create(FeedbackApi::class.java)
    }
}
