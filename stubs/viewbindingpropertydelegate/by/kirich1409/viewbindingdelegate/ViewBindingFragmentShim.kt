// Shim beside the real viewbindingpropertydelegate-noreflection library: the app calls its
// Fragment delegate by the name viewBindingFragment, which the library has only as a JVM name.
@file:JvmName("ViewBindingFragmentShim")

package by.kirich1409.viewbindingdelegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <F : Fragment, T : ViewBinding> Fragment.viewBindingFragment(viewBinder: (F) -> T): ViewBindingProperty<F, T> =
    viewBinding<F, T>(viewBinder)

/** The binding class's static bind(View), found by reflection, applied to the fragment's view. */
inline fun <reified T : ViewBinding> Fragment.viewBindingFragment(): ViewBindingProperty<Fragment, T> {
    val bind = T::class.java.getMethod("bind", View::class.java)
    return viewBinding { fragment: Fragment -> bind.invoke(null, fragment.requireView()) as T }
}
