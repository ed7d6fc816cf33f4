package club.dalvevan.happy_grill.usecases.library.base.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** The last added fragment of the manager that is visible, if any. */
fun getVisibleFragment(fm: FragmentManager): Fragment? = fm.fragments.lastOrNull { it.isVisible }
