/*
 * Generates dagger.android injectors for seven profile types. Each gets a subcomponent that
 * inherits the bindings of the component installing this module, so the types can declare @Inject
 * fields.
 */
package club.dalvevan.happy_grill.di.modules

import club.dalvevan.happy_grill.view.profile.AboutUsFragment
import club.dalvevan.happy_grill.view.profile.EditProfileFragment
import club.dalvevan.happy_grill.view.profile.ProfileFragment
import club.dalvevan.happy_grill.view.profile.SupportFragment
import club.dalvevan.happy_grill.view.profile.feedback.FeedbackFragment
import club.dalvevan.happy_grill.view.profile.notifications.PrivateNotificationDetailsDialog
import club.dalvevan.happy_grill.view.profile.notifications.PrivateNotificationsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Injectors of the profile's screens (shown under MainActivity). */
@Module
abstract class ProfileFragmentsModule {

    @ContributesAndroidInjector
    abstract fun profileFragment(): ProfileFragment

    @ContributesAndroidInjector
    abstract fun editProfileFragment(): EditProfileFragment

    @ContributesAndroidInjector
    abstract fun aboutUsFragment(): AboutUsFragment

    @ContributesAndroidInjector
    abstract fun supportFragment(): SupportFragment

    @ContributesAndroidInjector
    abstract fun privateNotificationsFragment(): PrivateNotificationsFragment

    /**
     * Its injector is keyed by this class, so the same type contributed in another module of the
     * component would clash.
     */
    @ContributesAndroidInjector
    abstract fun privateNotificationDetailsDialog(): PrivateNotificationDetailsDialog

    @ContributesAndroidInjector
    abstract fun feedbackFragment(): FeedbackFragment
}
