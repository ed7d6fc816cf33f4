package club.dalvevan.happy_grill.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import club.dalvevan.happy_grill.databinding.ActivityAuthBinding

/**
 * Sign-in: hosts the auth navigation graph (guest entry, phone and SMS code, user data).
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityAuthBinding.inflate(layoutInflater).root)
    }
}
