/*
 * Binds three view models into the class-keyed map and, through the included Providers module,
 * supplies MoneyBoxApi.
 */
package club.dalvevan.happy_grill.di.modules

import androidx.lifecycle.ViewModel
import club.dalvevan.happy_grill.network.api.MoneyBoxApi
import club.dalvevan.happy_grill.viewmodel.MoneyBoxViewModel
import club.dalvevan.happy_grill.viewmodel.NoInternetViewModel
import club.dalvevan.happy_grill.viewmodel.bonus_card.BonusCardViewModel
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/** Loyalty (money box, guest card) and the no-internet screen that shows the card. */
@Module(includes = [LoyaltyModule.Providers::class])
abstract class LoyaltyModule {

    @Binds
    @IntoMap
    @ViewModelKey(NoInternetViewModel::class)
    abstract fun noInternetViewModel(viewModel: NoInternetViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MoneyBoxViewModel::class)
    abstract fun moneyBoxViewModel(viewModel: MoneyBoxViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BonusCardViewModel::class)
    abstract fun bonusCardViewModel(viewModel: BonusCardViewModel): ViewModel

    @Module
    class Providers {
        /**
         * This provider is unscoped, unlike the other API providers shown, so each injection calls
         * retrofit.create again and gets a new proxy.
         */
        @Provides
        fun moneyBoxApi(retrofit: Retrofit): MoneyBoxApi = retrofit.create(MoneyBoxApi::class.java)
    }
}
