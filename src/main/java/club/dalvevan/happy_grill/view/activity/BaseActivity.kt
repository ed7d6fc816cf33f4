package club.dalvevan.happy_grill.view.activity

import androidx.appcompat.app.AppCompatActivity
import club.dalvevan.happy_grill.usecases.ErrorHandler
import javax.inject.Inject

/**
 * Base of the main screen: holds the tabs that InitActivity built from the config.
 */
abstract class BaseActivity : AppCompatActivity() {

    companion object {
        /** Bottom-navigation tabs in config order; set by InitActivity before MainActivity starts. */
        var bottomNavItemList: List<BottomNavItem> = emptyList()
    }

    @Inject
    lateinit var errorHandler: ErrorHandler
}
