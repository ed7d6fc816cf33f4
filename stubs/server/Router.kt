// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/** Thrown by a handler to answer with an error: {"errors": message}. */
class HttpError(val status: Int, message: String) : RuntimeException(message)

/** Returned by a handler to answer with a status other than 200. */
class Reply(val status: Int, val body: Any?)

fun fail(status: Int, message: String): Nothing = throw HttpError(status, message)

/** What a handler sees: path {params}, query, headers, body, and the server state. */
class Request(val exchange: HttpExchange, val params: Map<String, String>, val state: State) {
    val method: String get() = exchange.requestMethod
    val path: String get() = exchange.requestURI.path
    val query: Map<String, String> by lazy { decodeForm(exchange.requestURI.rawQuery) }
    val body: String by lazy { exchange.requestBody.readBytes().toString(Charsets.UTF_8) }
    /** The Authorization header carries the raw token. */
    val token: String? get() = header("Authorization")?.trim()?.ifEmpty { null }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    fun param(name: String): String = params[name] ?: fail(400, "Missing path parameter $name")
    inline fun <reified T> body(): T = Json.read(body.ifBlank { "{}" })
    fun json(): JsonObject = body()
    /** The signed-in user for the Authorization token, or 401. */
    fun user(): User = state.userFor(token) ?: fail(401, "Unauthorized")
}

/** A handler returns the answer body (any Gson-serialisable value; Unit/null give {}), or a [Reply]. */
typealias Handler = Request.() -> Any?

/** Method + path pattern ("/api/v1/things/{id}") -> handler. */
class Router(private val state: State) {
    private class Route(val method: String, val pattern: String, val regex: Regex, val names: List<String>, val handler: Handler)
    private val routes = mutableListOf<Route>()

    fun route(method: String, pattern: String, handler: Handler) {
        val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex("^" + pattern.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) } + "/?$")
        routes += Route(method.uppercase(), pattern, regex, names, handler)
    }
    fun get(pattern: String, handler: Handler) = route("GET", pattern, handler)
    fun post(pattern: String, handler: Handler) = route("POST", pattern, handler)
    fun put(pattern: String, handler: Handler) = route("PUT", pattern, handler)
    fun patch(pattern: String, handler: Handler) = route("PATCH", pattern, handler)
    fun delete(pattern: String, handler: Handler) = route("DELETE", pattern, handler)

    /** Every route as "METHOD pattern", in registration order (for logs and docs). */
    fun list(): List<String> = routes.map { "${it.method} ${it.pattern}" }

    fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.path
        var status: Int
        var body: Any?
        try {
            val byPath = routes.mapNotNull { r -> r.regex.matchEntire(path)?.let { r to it } }
            val (route, match) = byPath.firstOrNull { it.first.method == method }
                ?: if (byPath.isEmpty()) fail(404, "Not found: $method $path") else fail(405, "Method not allowed: $method $path")
            val params = route.names.zip(match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }).toMap()
            val result = synchronized(state) { route.handler(Request(exchange, params, state)) }
            if (result is Reply) { status = result.status; body = result.body } else { status = 200; body = result.takeUnless { it == Unit } }
        } catch (e: HttpError) {
            status = e.status; body = obj("errors" to e.message)
        } catch (e: com.google.gson.JsonParseException) {
            status = 400; body = obj("errors" to "Bad JSON: ${e.message}")
        } catch (e: Exception) {
            e.printStackTrace()
            status = 500; body = obj("errors" to (e.message ?: e.toString()))
        }
        val bytes = (body as? FileReply)?.bytes ?: Json.write(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", (body as? FileReply)?.contentType ?: "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
        log("$method ${exchange.requestURI} -> $status")
    }
}

fun decodeForm(raw: String?): Map<String, String> =
    raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }
