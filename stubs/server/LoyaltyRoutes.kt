// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import com.google.gson.JsonObject

/** A money-box programme: every [totalProgress] purchases of it give the buyer one present. */
data class MoneyboxProgram(var id: String = "", var title: String = "", var totalProgress: Int = 1, var image: String? = null)

/**
 * The money box of the signed-in user (seed-loyalty.json, key "moneybox"): its programmes, the
 * user's purchases toward each ("purchases": user id -> programme id -> count) and the rules.
 */
fun Router.loyaltyRoutes() {
    get("/api/v1/moneybox") {
        val user = user()
        val moneybox = state.seed.getAsJsonObject("moneybox")
        val purchases = moneybox.getAsJsonObject("purchases")?.getAsJsonObject(user.id) ?: JsonObject()
        Json.read<List<MoneyboxProgram>>(moneybox.get("programs")).map { program ->
            val count = purchases.get(program.id)?.asInt ?: 0
            obj(
                "description" to obj("title" to program.title),
                "bonusAmount" to count / program.totalProgress,
                "totalProgress" to program.totalProgress,
                "progress" to count % program.totalProgress,
                "image" to program.image
            )
        }
    }
    get("/api/v1/moneybox/info") { user(); state.seed.getAsJsonObject("moneybox").get("info") }
}
