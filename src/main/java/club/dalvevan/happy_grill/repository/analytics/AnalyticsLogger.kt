/*
 * Implements both milestone hooks by writing one fixed info line per event through Timber, so what
 * is kept depends on the Timber trees the app plants.
 */
package club.dalvevan.happy_grill.repository.analytics

import javax.inject.Inject
import timber.log.Timber

/** Writes the milestones to the app's log. */
class AnalyticsLogger @Inject constructor() : IAnalyticsLogger {
    override fun registrationComplete() {
        Timber.i("analytics: registration_complete")
    }

    override fun orderComplete() {
        Timber.i("analytics: order_complete")
    }
}
