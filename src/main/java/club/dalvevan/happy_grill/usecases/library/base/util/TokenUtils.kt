package club.dalvevan.happy_grill.usecases.library.base.util

/** The Authorization header value for [token]: the server takes the raw token (stubs/server/README.md). */
fun tokenPattern(token: String): String = token
