// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import java.util.Base64

/** The signed-in user's profile: push setting, avatar, removal of the account. */
fun Router.profileRoutes() {
    put("/api/v1/user/send-notifications") {
        val user = user()
        val value = json().get("sendNotifications")?.asInt
        if (value == null || value !in 0..1) fail(422, "sendNotifications must be 0 or 1")
        user.sendNotifications = value
        user
    }
    delete("/api/v1/user") {
        val user = user()
        state.users.remove(user.id)
        state.tokens.values.removeAll { it == user.id }
        state.notifications.removeAll { it.userId == user.id }
        obj()
    }
    // The avatar comes as the raw image body; its URL is a data: URL that holds it.
    post("/api/v1/user/image") {
        val user = user()
        val type = header("Content-Type")?.substringBefore(';')?.trim()
        if (type == null || !type.startsWith("image/")) fail(415, "An image is expected")
        val bytes = exchange.requestBody.readBytes()
        if (bytes.isEmpty()) fail(422, "The image is empty")
        user.image = "data:$type;base64," + Base64.getEncoder().encodeToString(bytes)
        user
    }
    delete("/api/v1/user/image") { user().apply { image = null } }
}

/** Private notifications (those with a userId) of the signed-in user: list, one, read, delete. */
fun Router.privateNotificationRoutes() {
    fun Request.own(): Notification {
        val user = user()
        return state.notifications.firstOrNull { it.id == param("id") && it.userId == user.id }
            ?: fail(404, "Unknown notification ${param("id")}")
    }
    fun Request.unread() = obj("count" to state.notifications.count { it.userId == user().id && !it.isRead })
    get("/api/v1/notifications/private") {
        val user = user()
        state.notifications.filter { it.userId == user.id }.sortedByDescending { it.createdAt }
    }
    get("/api/v1/notifications/private/{id}") { own() }
    put("/api/v1/notifications/private/{id}/read") { own().isRead = true; unread() }
    delete("/api/v1/notifications/private/{id}") { state.notifications.remove(own()); unread() }
}
