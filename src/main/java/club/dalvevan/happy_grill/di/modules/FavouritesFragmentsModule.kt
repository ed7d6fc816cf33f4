package club.dalvevan.happy_grill.di.modules

import club.dalvevan.happy_grill.view.FavoriteFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Injector of the favourites screen (shown under MainActivity; its view model is injected directly). */
@Module
abstract class FavouritesFragmentsModule {

    @ContributesAndroidInjector
    abstract fun favoriteFragment(): FavoriteFragment
}
