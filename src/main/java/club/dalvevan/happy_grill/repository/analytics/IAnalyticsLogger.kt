package club.dalvevan.happy_grill.repository.analytics

/** Marks the user's milestones for the app's statistics. */
interface IAnalyticsLogger {
    fun registrationComplete()

    fun orderComplete()
}
