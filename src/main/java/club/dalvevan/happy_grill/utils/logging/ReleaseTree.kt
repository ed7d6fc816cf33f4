/*
 * A Timber tree that writes to Logcat.
 */
package club.dalvevan.happy_grill.utils.logging

import android.util.Log
import timber.log.Timber

/** Logs warnings and errors only. */
class ReleaseTree : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int) = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A null tag falls back to "App".
        Log.println(priority, tag ?: "App", message)
    }
}
