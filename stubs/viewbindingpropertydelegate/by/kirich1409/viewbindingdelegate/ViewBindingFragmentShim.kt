// Shim beside the real viewbindingpropertydelegate-noreflection library: the app calls its
// Fragment delegate by the name viewBindingFragment, which the library has only as a JVM name.
@file:JvmName("ViewBindingFragmentShim")

package by.kirich1409.viewbindingdelegate

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <F : Fragment, T : ViewBinding> Fragment.viewBindingFragment(viewBinder: (F) -> T): ViewBindingProperty<F, T> =
    viewBinding<F, T>(viewBinder)
