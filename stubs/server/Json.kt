// Part of the stub backend that stands in for the app's server (which can't be had here).
package stubserver

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

/** Marks a model field that is read from seed.json but never sent to the app (server-side data). */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Hidden

/** One Gson for the whole server: nulls are written (the app's DTOs expect e.g. "image": null). */
object Json {
    val gson: Gson = GsonBuilder()
        .serializeNulls()
        .disableHtmlEscaping()
        .addSerializationExclusionStrategy(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes) = f.getAnnotation(Hidden::class.java) != null
            override fun shouldSkipClass(c: Class<*>) = false
        })
        .create()

    fun write(value: Any?): String = gson.toJson(value ?: emptyMap<String, Any>())
    inline fun <reified T> read(text: String): T = gson.fromJson(text, object : TypeToken<T>() {}.type)
    inline fun <reified T> read(json: JsonElement): T = gson.fromJson(json, object : TypeToken<T>() {}.type)
}

/** Shorthand for small answers: obj("count" to 2) -> {"count":2}. */
fun obj(vararg pairs: Pair<String, Any?>): Map<String, Any?> = linkedMapOf(*pairs)
