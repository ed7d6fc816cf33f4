/*
 * Shows the support questions page in a WebView with JavaScript turned on, under a toolbar titled
 * with the support string.
 */
package club.dalvevan.happy_grill.view.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.FragmentTechHelpBinding
import club.dalvevan.happy_grill.view.fragments.Toolbar

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class SupportFragment : DaggerFragment(), Toolbar {

    /**
     * Injected by Dagger when the fragment attaches; it is passed to initToolbar.
     */
    @Inject
    lateinit var appContext: Context

    private val bind by viewBinding(FragmentTechHelpBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tech_help, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.apply {
            // The page address is fixed in code, so changing it needs a new build.
            fragmentTechHelpWeview.loadUrl("https://restaurant.example/site/v1/questions")
            fragmentTechHelpWeview.settings.javaScriptEnabled = true
            initToolbar(
                appContext,
                fragmentTechHelpToolbar,
                getString(R.string.support),
                false
            )
        }
    }
}
