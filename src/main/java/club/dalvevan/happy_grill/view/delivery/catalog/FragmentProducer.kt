/*
 * Producer function that returns the same fragment instance on every call.
 */
package club.dalvevan.happy_grill.view.delivery.catalog

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
