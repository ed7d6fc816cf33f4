/*
 * Runs one coroutine tied to the activity. It loads the remote config off the main thread, builds
 * the static lists in BaseActivity from the resulting config, then hands over to MainActivity and
 * finishes.
 */
package club.dalvevan.happy_grill.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import club.dalvevan.happy_grill.Constants
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.navigation.BottomNavConfigHelper
import club.dalvevan.happy_grill.config.network.NetworkConfigLoader
import club.dalvevan.happy_grill.config.other.OtherConfigHelper
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.model.sharedprefs.LoginSharedPrefHelper
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Splash screen of each new process: takes the server's screen config over the built-in one,
 * builds the bottom-navigation tabs and the profile rows from it, then opens MainActivity with the
 * extras it was given.
 */
class InitActivity : AppCompatActivity() {

    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var bottomNavConfigHelper: BottomNavConfigHelper

    @Inject
    lateinit var loginSharedPrefHelper: LoginSharedPrefHelper

    @Inject
    lateinit var otherConfigHelper: OtherConfigHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the fields are set before anything uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init)
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // If load returns null, the config stays as it was and the lists below are built
                // from it.
                NetworkConfigLoader(applicationContext, Constants.baseUrl + "api/v1/config", loginSharedPrefHelper.token)
                    .load()?.updateGeneralConfig(generalConfig)
            }
            // Runs after the withContext block, back on the main thread, so both lists see the
            // updated config.
            BaseActivity.bottomNavItemList = bottomNavConfigHelper.createItems()
            BaseActivity.otherItemDataList = otherConfigHelper.createItems()
            startActivity(Intent(this@InitActivity, MainActivity::class.java).apply {
                // Here, intent is the activity's own launch intent, because the new Intent has no
                // such property; its extras are copied when present.
                intent.extras?.let { putExtras(it) }
                // Clearing the task leaves MainActivity alone in it, so Back does not return to
                // this screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }
    }
}
