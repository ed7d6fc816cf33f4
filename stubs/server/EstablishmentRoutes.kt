// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/** A user's rating (1-5) and comment about an establishment. */
data class EstablishmentFeedback(val establishmentId: Int, val userId: String, val rating: Int, val comment: String)

/** Returned by a handler to answer with a file instead of JSON. */
class FileReply(val contentType: String, val bytes: ByteArray)

/**
 * The establishments of a city, one establishment by id (seed key "establishments"), feedback about
 * one, and the files the establishments name: their images (a plain square of a colour of its own
 * each) and menus (menu.pdf beside this file).
 */
fun Router.establishmentRoutes() {
    get("/api/v1/cities/{cityId}/establishments") {
        user()
        val cityId = param("cityId")
        if (state.cities.none { it.id == cityId }) fail(404, "Unknown city $cityId")
        state.establishments.map { it.asJsonObject }.filter { it.get("cityId")?.asString == cityId }.map { withUrls(it) }
    }
    get("/api/v1/establishments/{id}") {
        user()
        val id = param("id")
        state.establishments.map { it.asJsonObject }.firstOrNull { it.get("id")?.asString == id }?.let { withUrls(it) }
            ?: fail(404, "Unknown establishment $id")
    }
    post("/api/v1/establishments/{id}/feedback") {
        val user = user()
        val id = param("id").toInt()
        if (state.establishments.none { it.asJsonObject.get("id").asInt == id }) fail(404, "Unknown establishment $id")
        val body = json()
        val rating = body.get("rating")?.asInt ?: 0
        if (rating !in 1..5) fail(422, "The rating must be 1 to 5")
        state.establishmentFeedback += EstablishmentFeedback(id, user.id, rating, body.get("comment")?.asString.orEmpty())
        obj()
    }
    get("/images/{file}") {
        val path = "images/" + param("file")
        if (!filesNamed().contains(path)) fail(404, "Unknown image $path")
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(path.hashCode() and 0xFFFFFF); fillRect(0, 0, 64, 64) }
        FileReply("image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }
    get("/menus/{file}") {
        val path = "menus/" + param("file")
        if (!filesNamed().contains(path)) fail(404, "Unknown menu $path")
        FileReply("application/pdf", File("stubs/server/menu.pdf").readBytes())
    }
}

/** The paths of the files the establishments name (images.original, gallery, menuPdfUrl). */
private fun Request.filesNamed(): Set<String> = state.establishments.map { it.asJsonObject }.flatMap { establishment ->
    listOfNotNull(establishment.getAsJsonObject("images")?.get("original"), establishment.get("menuPdfUrl")) +
        establishment.getAsJsonArray("gallery")?.toList().orEmpty()
}.filterNot { it.isJsonNull }.map { it.asString }.toSet()

/** A copy of [establishment] whose file paths (images.original, gallery, menuPdfUrl) are URLs of this server. */
private fun Request.withUrls(establishment: JsonObject): JsonObject = establishment.deepCopy().apply {
    val base = "http://${header("Host")}/"
    getAsJsonObject("images")?.let { it.addProperty("original", base + it.get("original").asString) }
    get("menuPdfUrl")?.takeUnless { it.isJsonNull }?.let { addProperty("menuPdfUrl", base + it.asString) }
    getAsJsonArray("gallery")?.let { gallery ->
        (0 until gallery.size()).forEach { gallery.set(it, JsonPrimitive(base + gallery.get(it).asString)) }
    }
}
