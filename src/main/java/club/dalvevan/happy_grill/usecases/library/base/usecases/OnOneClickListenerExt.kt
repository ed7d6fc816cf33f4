/*
 * Replaces the view's click listener with an OnOneClickListener.
 */
package club.dalvevan.happy_grill.usecases.library.base.usecases

import android.view.View

fun View.setOnOneClickListener(onOneClick: (View) -> Unit) {
    setOnClickListener(OnOneClickListener { onOneClick(it) })
}
