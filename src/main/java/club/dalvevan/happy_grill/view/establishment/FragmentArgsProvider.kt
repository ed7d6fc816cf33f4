/*
 * Supplies the fragment's arguments Bundle and fails loudly when there are none.
 */
package club.dalvevan.happy_grill.view.establishment

import android.os.Bundle

import androidx.fragment.app.Fragment

internal class FragmentArgsProvider(private val fragment: Fragment) : () -> Bundle {
    /**
     * Throws IllegalStateException when the arguments are null.
     */
    override fun invoke() = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
