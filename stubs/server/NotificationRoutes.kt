// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

/** Private notifications (those with a userId) of the signed-in user. */
fun Router.notificationRoutes() {
    get("/api/v1/notifications/private/count") {
        val user = user()
        obj("count" to state.notifications.count { it.userId == user.id && !it.isRead })
    }
}
