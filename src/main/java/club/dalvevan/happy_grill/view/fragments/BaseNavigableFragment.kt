/*
 * Gives fragments an opt-in fade-through enter and exit transition, plus a shortcut that navigates
 * by destination id with the fragment's own NavController. The opt-in is read only once, in
 * onCreate, so an override of animateAsBottomNavChild should return a fixed answer.
 */
package club.dalvevan.happy_grill.view.fragments

import android.os.Bundle
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import club.dalvevan.happy_grill.delivery.view.navigateTo
import com.google.android.material.transition.MaterialFadeThrough
import dagger.android.support.DaggerFragment
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseNavigableFragment : DaggerFragment() {
  private val transitionInProcess = AtomicBoolean()

  /**
   * Returns the AtomicBoolean itself rather than its value, so holders can read and set it;
   * nothing here changes it.
   */
  fun isSomeTransitionInProcess() = transitionInProcess

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (!animateAsBottomNavChild()) {
      return
    }
    exitTransition = MaterialFadeThrough()
    enterTransition = MaterialFadeThrough()
  }

  protected open fun animateAsBottomNavChild() = false

  protected fun navigateTo(id: Int, args: Bundle? = null, extras: FragmentNavigator.Extras? = null) {
    navigateTo(findNavController(), id, args, extras)
  }
}
