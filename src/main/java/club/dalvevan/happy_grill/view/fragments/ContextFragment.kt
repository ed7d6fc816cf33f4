/*
 * Base for injected, navigable fragments that launch coroutines on the main dispatcher. Every
 * coroutine started in this scope is a child of job, so cancelling job in onDestroy stops them all
 * with the fragment. It also shows the auth dialog on the host activity.
 */
package club.dalvevan.happy_grill.view.fragments

import android.content.Context
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.activity.MainActivity
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class ContextFragment : BaseNavigableFragment(), CoroutineScope {
  protected val job: CompletableJob = Job()
  override val coroutineContext: CoroutineContext
    get() = job + Dispatchers.Main

  @Inject
  lateinit var appContext: Context

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onDestroy() {
    super.onDestroy()
    job.cancel()
  }

  fun showAuthDialog(templateBeautyDialogHelper: TemplateBeautyDialogHelper) {
    // This needs the fragment to be attached to a MainActivity; when it is detached or has another
    // host, the cast throws.
    templateBeautyDialogHelper.getAuthDialog(context as MainActivity).apply {
      show((context as MainActivity).supportFragmentManager, "AuthDialog")
    }
  }
}
