package club.dalvevan.happy_grill.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.ActivityAuthBinding

/**
 * Sign-in: hosts the auth navigation graph (guest entry, phone and SMS code, user data). With the
 * extra FILL_DATA (from MainActivity, for a signed-in user whose data is missing) it starts at the
 * user data form.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityAuthBinding.inflate(layoutInflater).root)
        val navController = (supportFragmentManager.findFragmentById(R.id.auth_host_fragment) as NavHostFragment).navController
        navController.graph = navController.navInflater.inflate(R.navigation.auth_navigation).apply {
            if (intent.getBooleanExtra("FILL_DATA", false)) startDestination = R.id.authUserDataFragment
        }
    }
}
