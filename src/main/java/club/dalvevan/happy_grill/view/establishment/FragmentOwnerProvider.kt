/*
 * Function object that always returns the fragment it was built with.
 */
package club.dalvevan.happy_grill.view.establishment

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
