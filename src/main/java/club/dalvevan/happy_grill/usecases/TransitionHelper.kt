/*
 * Provides one injectable move transition, inflated from the platform move transition, with the
 * app's shared-transition duration and an overshoot.
 */
package club.dalvevan.happy_grill.usecases

import android.content.Context
import android.view.animation.OvershootInterpolator

import androidx.transition.Transition
import androidx.transition.TransitionInflater
import club.dalvevan.happy_grill.Constants

import javax.inject.Inject

class TransitionHelper @Inject constructor(context: Context) {
    val moveTransition: Transition =
        TransitionInflater.from(context)
            .inflateTransition(android.R.transition.move)
        .apply {
            duration = Constants.screenSharedTransitionDuration
            // A tension of 0.5 overshoots less than the interpolator's default of 2.0.
            interpolator = OvershootInterpolator(0.5f)
        }

}
