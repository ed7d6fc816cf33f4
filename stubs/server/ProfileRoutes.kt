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

/** A question of the app's feedback form (seed-profile.json, key "reviewQuestions"). */
data class ReviewQuestion(var id: Int = 0, var title: String = "", var answers: List<String> = emptyList(), var required: Boolean = false)

/** The app's feedback form as a user sent it: answers by question id, photos as image bytes. */
class AppFeedback(val userId: String, val establishmentId: Int, val rating: Int, val comment: String, val answers: Map<Int, String>, val images: List<ByteArray>)

/** The app's feedback form: its questions, and the form sent (checked as the app checks it). */
fun Router.feedbackRoutes() {
    fun Request.questions(): List<ReviewQuestion> = Json.read(state.seed.get("reviewQuestions") ?: com.google.gson.JsonArray())
    get("/api/v1/feedback/questions") { user(); questions() }
    post("/api/v1/feedback") {
        val user = user()
        val body = json()
        val establishmentId = body.get("establishmentId")?.asInt ?: 0
        if (state.establishments.none { it.asJsonObject.get("id")?.asInt == establishmentId }) fail(422, "Unknown establishment")
        val rating = body.get("rating")?.asInt ?: 0
        if (rating !in 1..5) fail(422, "The rating must be 1 to 5")
        val answers = body.getAsJsonArray("answers")?.associate { it.asJsonObject.get("questionId").asInt to it.asJsonObject.get("answer").asString }.orEmpty()
        questions().forEach { question ->
            val answer = answers[question.id]
            if (answer == null && question.required) fail(422, "Please answer: ${question.title}")
            if (answer != null && answer !in question.answers) fail(422, "Unknown answer to: ${question.title}")
        }
        val images = body.getAsJsonArray("images")?.map { runCatching { Base64.getDecoder().decode(it.asString) }.getOrNull() ?: fail(422, "A photo is not Base64") }.orEmpty()
        if (images.size > 3) fail(422, "At most 3 photos")
        state.appFeedback += AppFeedback(user.id, establishmentId, rating, body.get("comment")?.asString.orEmpty(), answers, images)
        obj()
    }
}
