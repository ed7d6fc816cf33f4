// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/** The establishments of a city, and one establishment by id (seed key "establishments"). */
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
}

/** A copy of [establishment] whose file paths (images.original, gallery, menuPdfUrl) are URLs of this server. */
private fun Request.withUrls(establishment: JsonObject): JsonObject = establishment.deepCopy().apply {
    val base = "http://${header("Host")}/"
    getAsJsonObject("images")?.let { it.addProperty("original", base + it.get("original").asString) }
    get("menuPdfUrl")?.takeUnless { it.isJsonNull }?.let { addProperty("menuPdfUrl", base + it.asString) }
    getAsJsonArray("gallery")?.let { gallery ->
        (0 until gallery.size()).forEach { gallery.set(it, JsonPrimitive(base + gallery.get(it).asString)) }
    }
}
