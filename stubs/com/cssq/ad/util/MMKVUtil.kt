// Stand-in for the cssq MMKVUtil (not served here): a key-value store kept in memory.
package com.cssq.ad.util

object MMKVUtil {
    private val values = HashMap<String, Any>()

    fun save(key: String, value: Any) {
        values[key] = value
    }

    fun get(key: String, default: Any): Any = values[key] ?: default
}
