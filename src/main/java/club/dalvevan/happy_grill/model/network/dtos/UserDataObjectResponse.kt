/*
 * Every parameter has a default, so Kotlin gives the class a no-argument constructor. When Gson
 * fills it from the server's reply, fields the reply omits keep those defaults, for example sex 0
 * and bonus 0.0.
 */
package club.dalvevan.happy_grill.model.network.dtos

import java.util.Date

/**
 * The user's profile and loyalty figures as the server sends them.
 */
data class UserDataObjectResponse(
    val id: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val birthday: Date? = null,
    val cityId: String? = null,
    val sex: Int = 0,
    val image: String? = null,
    val safeCardNumber: String = "000000000000",
    val balance: Double? = null,
    val bonus: Double = 0.0,
    val loyaltyType: String? = null,
    val loyaltySystem: String? = null,
    val level: Level? = null,
    val sendNotifications: Int = 0
) {
    data class Level(val discount: String?)
}
