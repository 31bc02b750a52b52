/*
 * Gson deserializer that turns a JSON object into a map that keeps key order. Arrays and nested
 * objects are handed back to the Gson context as List and Map. Each primitive is first tried as a
 * number, then kept as a boolean, string or number. A key whose value is JSON null falls through
 * every branch and is left out of the map.
 */
package com.tortario.qanda.data.common.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.LinkedHashMap
import java.util.Locale

class HashMapDeserializer : JsonDeserializer<Map<String, Any?>> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Map<String, Any?> {

        val result: MutableMap<String, Any?> = LinkedHashMap()

        // Throws IllegalStateException when the element is not a JSON object.
        val jsonObject: JsonObject = json.asJsonObject
        val entitySet = jsonObject.entrySet()
        for ((key, value) in entitySet) {
            if (value.isJsonArray) {
                val list = context.deserialize<List<*>>(value, List::class.java)
                result[key] = list
            } else if (value.isJsonPrimitive) {

                val stringValue = value.asString
                var parsePosition = ParsePosition(0)
                var number: Number? = null
                try {
                    // Parsing is locale-neutral and has grouping off, so "1,000" stops at the
                    // comma: index 1 is not the length 5, and the value stays the string "1,000".
                    number = NumberFormat.getInstance(Locale.ROOT).apply { isGroupingUsed = false }.parse(stringValue, parsePosition)
                } catch (e: Exception) {
                    // not a number; handled by the primitive checks below
                }
                // Only a full-length parse counts as a number. "42" becomes 42 and "3.5" becomes
                // 3.5, even when the JSON holds them quoted. "12abc" ends at index 2, not 5, so it
                // stays a string. "true" fails to parse and becomes a boolean.
                if (parsePosition.errorIndex >= 0 || stringValue.length != parsePosition.index || number == null) {
                    var jsonPrimitive: JsonPrimitive = value.asJsonPrimitive
                    if (jsonPrimitive.isBoolean) {
                        result[key] = jsonPrimitive.asBoolean
                    } else if (jsonPrimitive.isString) {
                        result[key] = jsonPrimitive.asString
                    } else if (jsonPrimitive.isNumber) {
                        result[key] = jsonPrimitive.asNumber
                    } else {
                        result[key] = null
                    }
                } else {
                    result[key] = number
                }
            } else if (value.isJsonObject) {
                var jsonObject = context.deserialize<Map<*, *>>(value, Map::class.java)
                result[key] = jsonObject
            }
        }
        return result
    }
}
