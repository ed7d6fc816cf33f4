// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

/** App-wide data that needs no sign-in: cities, minimum app version, screen config. */
fun Router.appRoutes() {
    get("/api/v1/cities") { state.cities }
    get("/api/v1/app/version") { obj("minVersion" to state.minVersion) }
    get("/api/v1/config") { state.config ?: fail(404, "No config") }
}
