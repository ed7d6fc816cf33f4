package club.dalvevan.happy_grill

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.happy_grill.view.activity.BaseActivity
import club.dalvevan.happy_grill.view.activity.InitActivity
import club.dalvevan.happy_grill.view.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Drives the app as a user does, against the stub server: starts it from its launcher entry,
 * follows the activities it opens, waits for the network, reads what the screen shows.
 */
object AppDriver {
    /** One stub server per test JVM; the app reaches it through Constants.BASE_URL_SETTING. */
    val server: StubServer by lazy {
        StubServer().start().also { System.setProperty(Constants.BASE_URL_SETTING, it.baseUrl) }
    }

    /** Call before the Application is created (from @BeforeClass): starts the server. */
    fun startServer() {
        server
    }

    val app: App get() = ApplicationProvider.getApplicationContext()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds, while background work (network) goes on. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 30000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The activities started since the last new process. */
    private val activities = mutableListOf<ComponentActivity>()

    /**
     * A new process: the view models (also the fragments') and windows of the old one end (with them
     * their listeners on the app's process-wide buses), and the static state of the app's classes
     * starts afresh.
     */
    fun newProcess() {
        activities.forEach { activity ->
            (activity as? FragmentActivity)?.supportFragmentManager?.allFragments()?.forEach { runCatching { it.viewModelStore.clear() } }
            activity.viewModelStore.clear()
            // its window goes too: no late layout of its views in the new process
            runCatching { activity.windowManager.removeViewImmediate(activity.window.decorView) }
        }
        // the replay bus forgets the old process's events
        (RxBusBehaviour::class.java.getDeclaredField("latest").apply { isAccessible = true }.get(RxBusBehaviour) as MutableMap<*, *>).clear()
        activities.clear()
        // what the old process started is gone with it
        while (shadowOf(app).nextStartedActivity != null) Unit
        MainActivity.isInitialized = false
        BaseActivity.bottomNavItemList = emptyList()
    }

    /** The app goes from the foreground to the background, as ProcessLifecycleOwner reports it. */
    fun toBackground() {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        idle()
    }

    /**
     * Starts the app as a user who signed in before: the stub server's seeded session [token]
     * ("test-user-token": points loyalty, "test-discount-token": discount loyalty) is stored as
     * the sign-in would store it.
     */
    fun launchSignedIn(token: String = "test-user-token", extras: Intent.() -> Unit = {}): Activity {
        app.getSharedPreferences("login_prefs", android.content.Context.MODE_PRIVATE).edit()
            .putString("token", token).putBoolean("is_guest", false).commit()
        return launch(extras)
    }

    /** Starts the app as the launcher does and follows it until an activity stays open. */
    fun launch(extras: Intent.() -> Unit = {}): Activity {
        newProcess()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        intent.setClassName(app.packageName, info.targetActivity ?: info.name).apply(extras)
        return follow(start(intent))
    }

    /** Creates the activity; as on a device, one that finishes in onCreate goes no further. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).create()
        activities += controller.get() as ComponentActivity
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        return controller.get()
    }

    /** While [activity] finishes, opens the activity it started, and so on. */
    fun follow(activity: Activity): Activity {
        var current = activity
        while (true) {
            waitFor("${current.javaClass.simpleName} to settle") {
                current.isFinishing || current.isSettled()
            }
            // An activity of another app (browser, store) stays queued for the test to read.
            val next = shadowOf(app).peekNextStartedActivity() ?: return current
            if (!current.isFinishing && next.component?.packageName != app.packageName) return current
            current = start(shadowOf(app).nextStartedActivity)
        }
    }

    private fun Activity.isSettled() = this !is InitActivity

    /** The texts of the activity's views and Compose content that are shown, in tree order. */
    fun Activity.screenTexts(): List<String> = window.decorView.texts() + dialogTexts()

    private fun Activity.dialogTexts(): List<String> = dialogs().flatMap { it.dialog?.window?.decorView?.texts().orEmpty() }

    /** The dialog fragments shown anywhere in the activity (also in child fragment managers). */
    fun Activity.dialogs(): List<DialogFragment> =
        (this as? FragmentActivity)?.supportFragmentManager?.allFragments()?.filterIsInstance<DialogFragment>().orEmpty()

    private fun FragmentManager.allFragments(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }

    /** The dialog's view that shows [text]. */
    fun Activity.dialogView(text: String): View = dialogs().firstNotNullOf { dialog ->
        ArrayList<View>().also { dialog.view?.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
    }

    fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is ComposeView -> if (childCount > 0) semanticsRoot().descendants().map { it.text }.filter { it.isNotEmpty() } else emptyList()
        this is TextView -> listOf(text.toString()).filter { it.isNotBlank() }
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * A finger drawn down over the list, as a user pulls to refresh. The spinner then settles in an
     * animation that ends in the refresh; Robolectric draws no frames, so its end is played here.
     */
    fun SwipeRefreshLayout.pullDown() {
        val at = IntArray(2).also { getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float) = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, at[0] + width / 2f, at[1] + 10 + dy, 0)
            .also { rootView.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 0f)
        (1..20).forEach { touch(MotionEvent.ACTION_MOVE, it * resources.displayMetrics.density * 20) }
        touch(MotionEvent.ACTION_UP, 400 * resources.displayMetrics.density)
        check(isRefreshing) { "the pull does not start the refresh" }
        val settled = SwipeRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        (settled.get(this) as Animation.AnimationListener).onAnimationEnd(null)
    }
}
