/*
 * Generates dagger.android injectors for three fragment types, each a subcomponent that sees the
 * bindings of the component installing this module.
 */
package club.dalvevan.happy_grill.di.modules

import club.dalvevan.happy_grill.view.bonuscard.BonusCardFragment
import club.dalvevan.happy_grill.view.fragments.NoInternetFragment
import club.dalvevan.happy_grill.view.moneybox.MoneyBoxFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Injectors of the loyalty screens and the no-internet screen, shown under MainActivity. */
@Module
abstract class LoyaltyFragmentsModule {

    /**
     * Each type here must not be contributed again in the same component.
     */
    @ContributesAndroidInjector
    abstract fun noInternetFragment(): NoInternetFragment

    @ContributesAndroidInjector
    abstract fun moneyBoxFragment(): MoneyBoxFragment

    @ContributesAndroidInjector
    abstract fun bonusCardFragment(): BonusCardFragment
}
