/*
 * Collects string key-value pairs in an insertion-ordered map and renders them, through toString,
 * as hex text of their UTF-8 bytes; getReadOnlyParams exposes a separate copy of the pairs.
 */
package com.tortario.domain.history.model

class QueryParam {

    private val params = mutableMapOf<String, String>()

    constructor()

    constructor(key: String, value: String) : this() {
        params[key] = value
    }

    fun hasKey(key: String): Boolean {
        return params.containsKey(key)
    }

    fun putParam(key: String, value: String) {
        params[key] = value
    }

    fun removeParam(key: String) {
        params.remove(key)
    }

    /**
     * Behaves exactly like putParam: an existing key's value is replaced.
     */
    fun setParam(key: String, value: String) {
        params.put(key, value)
    }

    override fun toString(): String {
        // Each entry as "!key!value", joined with the default ", " separator
        val str: String = params.keys.joinToString { "!" + it + "!" + params[it] }
        return toHex(str.toByteArray())
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first; masking with 0x0f after shr
     * discards sign extension, so byte 0x41 gives "41" and byte -1 gives "ff".
     */
    fun toHex(bytes: ByteArray): String {
        return bytes.joinToString { eachByte ->
            "0123456789abcdef".let { hexChars ->
                "${hexChars[eachByte.toInt() shr 4 and 0x0f]}${hexChars[eachByte.toInt() and 0x0f]}"
            }
        }
    }

    /**
     * toMap builds a new map, so later changes to this object do not appear in the returned map.
     */
    fun getReadOnlyParams(): Map<String, String> {
        return params.toMap()
    }
}
