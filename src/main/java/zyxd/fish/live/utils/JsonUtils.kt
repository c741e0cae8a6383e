package zyxd.fish.live.utils

import com.google.gson.Gson

/**
 * Parses the JSON of custom IM messages into their beans.
 */
object JsonUtils {

    private val gson = Gson()

    fun <T> fromJson(json: String?, clazz: Class<T>): T {
        return gson.fromJson(json, clazz)
    }
}
