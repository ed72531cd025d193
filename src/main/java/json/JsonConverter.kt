package json

import com.google.gson.Gson

/**
 * Reads JSON into a class with Gson; a null or empty text gives null.
 */
class JsonConverter {
    private val gson = Gson()

    fun <T> fromJson(clazz: Class<T>, json: String?): T = gson.fromJson(json, clazz)

    fun toJson(value: Any?): String = gson.toJson(value)
}
