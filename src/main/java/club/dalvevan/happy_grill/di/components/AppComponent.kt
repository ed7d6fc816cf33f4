/*
 * Root Dagger graph. The listed modules supply its singletons and bindings, and App is injected
 * through inject(). MainActivityComponent is created through its factory as a child of this graph,
 * so it can use every binding here. The builder needs the Context and the base URL before build().
 */
package club.dalvevan.happy_grill.di.components

import android.content.Context
import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.di.modules.ActivitiesModule
import club.dalvevan.happy_grill.di.modules.AddressModule
import club.dalvevan.happy_grill.di.modules.AppModule
import club.dalvevan.happy_grill.di.modules.AuthModule
import club.dalvevan.happy_grill.di.modules.DeliveryModule
import club.dalvevan.happy_grill.di.modules.LoyaltyModule
import club.dalvevan.happy_grill.di.modules.EstablishmentsModule
import club.dalvevan.happy_grill.di.modules.GeneralModule
import club.dalvevan.happy_grill.di.modules.NetworkModule
import club.dalvevan.happy_grill.di.modules.ProfileModule
import club.dalvevan.happy_grill.di.modules.ViewModelModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Named
import javax.inject.Singleton

/**
 * Singleton bindings live as long as this component instance.
 */
@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        NetworkModule::class,
        ViewModelModule::class,
        ActivitiesModule::class,
        AuthModule::class,
        LoyaltyModule::class,
        EstablishmentsModule::class,
        ProfileModule::class,
        DeliveryModule::class,
        AddressModule::class,
        GeneralModule::class
    ]
)
interface AppComponent {

    @Component.Builder
    interface Builder {
        /**
         * The Context given here is what every module receives when it asks for Context.
         */
        @BindsInstance
        fun context(context: Context): Builder

        /** The backend's base URL. */
        @BindsInstance
        fun url(@Named(NetworkModule.BASE_URL) url: String): Builder

        /**
         * Dagger checks at build time that both bound instances have been set.
         */
        fun build(): AppComponent
    }

    fun inject(app: App)

    /**
     * Components made by this factory inherit every binding of this graph.
     */
    fun mainActivityComponentFactory(): MainActivityComponent.Factory
}
