package club.dalvevan.happy_grill.di.modules

import club.dalvevan.happy_grill.view.activity.InitActivity
import club.dalvevan.happy_grill.view.login.AuthCodeFragment
import club.dalvevan.happy_grill.view.login.AuthFragment
import club.dalvevan.happy_grill.view.login.AuthPhoneFragment
import club.dalvevan.happy_grill.view.login.AuthUserDataFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors that App hands out: activities besides MainActivity, and the sign-in fragments
 * (LoginActivity has no injector of its own).
 */
@Module
abstract class ActivitiesModule {

    @ContributesAndroidInjector
    abstract fun initActivity(): InitActivity

    @ContributesAndroidInjector
    abstract fun authFragment(): AuthFragment

    @ContributesAndroidInjector
    abstract fun authPhoneFragment(): AuthPhoneFragment

    @ContributesAndroidInjector
    abstract fun authCodeFragment(): AuthCodeFragment

    @ContributesAndroidInjector
    abstract fun authUserDataFragment(): AuthUserDataFragment
}
