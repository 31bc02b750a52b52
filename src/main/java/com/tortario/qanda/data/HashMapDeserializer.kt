/*
 * Turns a JSON object into a LinkedHashMap of plain Kotlin values. Primitives whose whole text
 * reads as a number become a Number, and the rest become a Boolean or String. Arrays and nested
 * objects are handed to a fresh getGson instance, so nested objects come back here recursively
 * through the raw Map registration in getGson.
 */
package com.tortario.qanda.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.LinkedHashMap
import java.util.Locale

class HashMapDeserializer : JsonDeserializer<Map<String, Any?>> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Map<String, Any?> {
        // The input must be a JSON object; an array or primitive at the top level makes
        // asJsonObject throw.
        val jsonObject = json.asJsonObject
        // LinkedHashMap keeps keys in the order they appear in the JSON.
        val resultHashMap = LinkedHashMap<String, Any?>()
        // A member whose value is JSON null matches none of the branches below, so its key is not
        // added to the result.
        for ((key, value) in jsonObject.entrySet()) {
            if (value.isJsonArray) {
                // Arrays are read as a raw List, so their elements go through Gson's default
                // untyped handling instead of this deserializer.
                val list = getGson().fromJson(value, List::class.java)
                resultHashMap[key] = list
            } else if (value.isJsonPrimitive) {
                val pos = ParsePosition(0)
                val strValue = value.asString
                var n: Number? = null
                try {
                    // The parse runs on the text of every primitive, string primitives included,
                    // so "42" and 42 both become a number. It yields a Long when the value fits
                    // and a Double otherwise, so "3.5" gives 3.5. Grouping is off, so "1,000"
                    // stops at the comma.
                    n = NumberFormat.getInstance(Locale.ROOT).apply { isGroupingUsed = false }.parse(strValue, pos)
                } catch (ignored: Exception) {
                }
                // The number is kept only if parsing consumed the whole text. For example, "12abc"
                // parses 12 but stops at index 2 of 5, so it stays a string. Both "" and "true"
                // fail at index 0 and fall through.
                if (pos.errorIndex < 0 && strValue.length == pos.index && n != null) {
                    // The whole value parsed as a number.
                    resultHashMap[key] = n
                } else {
                    val asJsonPrimitive = value.asJsonPrimitive
                    when {
                        asJsonPrimitive.isBoolean -> {
                            resultHashMap[key] = asJsonPrimitive.asBoolean
                        }
                        asJsonPrimitive.isString -> {
                            resultHashMap[key] = asJsonPrimitive.asString
                        }
                        // This branch is reached for a JSON number whose text the parser did not
                        // consume to the end, and Gson's own Number is stored instead.
                        asJsonPrimitive.isNumber -> {
                            resultHashMap[key] = asJsonPrimitive.asNumber
                        }
                        else -> {
                            resultHashMap[key] = null
                        }
                    }
                }
            } else if (value.isJsonObject) {
                // Nested objects are requested as raw Map, which routes them back through this
                // deserializer.
                resultHashMap[key] = getGson().fromJson(value, MutableMap::class.java)
            }
        }
        return resultHashMap
    }
}
