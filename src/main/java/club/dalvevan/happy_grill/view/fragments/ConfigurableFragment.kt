/*
 * Applies the injected UIConfigHelper's view state to each fragment view right after it is
 * created; the lateinit field must be injected before onViewCreated, or reading it throws.
 */
package club.dalvevan.happy_grill.view.fragments

import android.os.Bundle
import android.view.View
import club.dalvevan.happy_grill.config.UIConfigHelper
import dagger.android.support.DaggerFragment
import javax.inject.Inject

abstract class ConfigurableFragment : DaggerFragment() {

  @Inject
  lateinit var uiConfigHelper: UIConfigHelper

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    uiConfigHelper.setViewState(view)
  }
}
