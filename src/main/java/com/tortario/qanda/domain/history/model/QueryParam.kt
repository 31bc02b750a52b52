/*
 * Keeps string parameters in insertion order, with a constructor that presets tag album keys, and
 * renders them as a hex string.
 */
package com.tortario.qanda.domain.history.model

class QueryParam {
    val params = LinkedHashMap<String, String>()

    constructor()

    constructor(tag_album: Int) {
        params["tag_album_keys"] = "live,completed,reverted"
    }

    fun hasKey(key: String): Boolean = params.containsKey(key)

    fun remove(key: String) {
        params.remove(key)
    }

    // Joins the parameters as "!key!value" and renders the UTF-8 bytes as hex
    override fun toString(): String {
        return params.keys.joinToString(transform = { key ->
            "!${key}!${params[key]}"
        }).toByteArray().joinToString(separator = ", ", transform = { byte ->
            val i = byte.toInt()
            "" +
                    "0123456789abcdef"[(i and 240) shr 4] +
                    "0123456789abcdef"[i and 15]
        })
    }
}
