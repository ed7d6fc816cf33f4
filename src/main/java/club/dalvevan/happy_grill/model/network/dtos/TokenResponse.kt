/*
 * Single-value server replies: a token, a count, a minimum app version.
 */
package club.dalvevan.happy_grill.model.network.dtos

data class TokenResponse(val token: String)

data class CountResponse(val count: Int)

data class AppVersionResponse(val minVersion: Int)
