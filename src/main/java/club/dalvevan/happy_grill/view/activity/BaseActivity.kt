package club.dalvevan.happy_grill.view.activity

import androidx.appcompat.app.AppCompatActivity
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.library.customviews.other.OtherItemData
import javax.inject.Inject

/**
 * Base of the main screen: holds the tabs that InitActivity built from the config.
 */
abstract class BaseActivity : AppCompatActivity() {

    companion object {
        /** Bottom-navigation tabs in config order; set by InitActivity before MainActivity starts. */
        var bottomNavItemList: List<BottomNavItem> = emptyList()
        /** Rows of the profile screen in config order; set by InitActivity with the tabs. */
        var otherItemDataList: List<OtherItemData> = emptyList()
    }

    @Inject
    lateinit var errorHandler: ErrorHandler
}
