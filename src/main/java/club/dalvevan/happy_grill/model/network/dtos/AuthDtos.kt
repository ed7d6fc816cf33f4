package club.dalvevan.happy_grill.model.network.dtos

import java.util.Date

/** Asks the server to send a sign-in code by SMS to [phone] ("+380501234567"). */
data class PhoneRequest(val phone: String)

/** Names the code sent, for its check. */
data class PreTokenResponse(val preToken: String)

data class ConfirmCodeRequest(val preToken: String, val code: String)

/** The right code signs in: the user's token, and whether the registration data is still missing. */
data class ConfirmCodeResponse(val token: String, val needToFillData: Boolean)

/** The registration data the user entered (birthday as yyyy-MM-dd). */
data class UserDataRequest(
    val name: String?,
    val surname: String?,
    val email: String?,
    val birthday: Date?,
    val cityId: String?,
    val sex: Int
)
