// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import java.security.SecureRandom

/** A sign-in code "sent by SMS" to [phone] (the stub logs it instead). */
data class SmsCode(val phone: String, val code: String)

private val random = SecureRandom()

/** Sign-in by phone and SMS code, and the registration data of the signed-in user. */
fun Router.authRoutes() {
    post("/api/v1/auth/phone") {
        val phone = json().get("phone")?.asString.orEmpty()
        if (!phone.matches(Regex("\\+\\d{10,15}"))) fail(422, "Invalid phone number")
        val preToken = state.newToken()
        val code = "%04d".format(random.nextInt(10000))
        state.smsCodes[preToken] = SmsCode(phone, code)
        log("SMS to $phone: sign-in code $code")
        obj("preToken" to preToken)
    }
    post("/api/v1/auth/confirm") {
        val body = json()
        val preToken = body.get("preToken")?.asString
        val sent = state.smsCodes[preToken] ?: fail(401, "The code has expired. Request a new one.")
        if (body.get("code")?.asString != sent.code) fail(422, "Wrong code")
        state.smsCodes.remove(preToken)
        val user = state.users.values.firstOrNull { !it.isGuest && it.phone == sent.phone }
            ?: User(id = state.newId(), phone = sent.phone, cityId = state.cities.firstOrNull()?.id ?: "1")
        obj("token" to state.signIn(user), "needToFillData" to (user.name.isBlank() || user.surname.isBlank()))
    }
    put("/api/v1/user") {
        val user = user()
        val body = json()
        fun text(key: String) = body.get(key)?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()
        if (text("name").isEmpty() || text("surname").isEmpty()) fail(422, "Name and surname are required")
        val birthday = text("birthday").ifEmpty { null }
        if (birthday != null && !birthday.matches(Regex("\\d{4}-\\d{2}-\\d{2}"))) fail(422, "Birthday must be yyyy-MM-dd")
        val cityId = text("cityId").ifEmpty { user.cityId }
        if (state.cities.none { it.id == cityId }) fail(422, "Unknown city")
        user.name = text("name")
        user.surname = text("surname")
        user.email = text("email")
        user.birthday = birthday
        user.cityId = cityId
        user.sex = body.get("sex")?.asInt ?: user.sex
        user
    }
}
