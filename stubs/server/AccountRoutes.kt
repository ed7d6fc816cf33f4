// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

/** Sign-in, the signed-in user's profile, sign-out. */
fun Router.accountRoutes() {
    post("/api/v1/auth/guest") { obj("token" to state.signIn(state.newGuest())) }
    get("/api/v1/user") { user() }
    post("/api/v1/logout") { user(); state.tokens.remove(token); obj() }
    post("/api/v1/user/bonus-card-showed") { user().bonusCardShowed = true; obj() }
}
