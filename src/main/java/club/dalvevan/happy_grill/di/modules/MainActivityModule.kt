package club.dalvevan.happy_grill.di.modules

import androidx.fragment.app.FragmentActivity
import club.dalvevan.happy_grill.usecases.ErrorHandler
import dagger.Module
import dagger.Provides

/** What the main screen and its fragments get from the activity itself. */
@Module
class MainActivityModule {

    /** Errors show as dialogs over the main screen. */
    @Provides
    fun errorHandler(activity: FragmentActivity) = ErrorHandler(activity)
}
