/*
 * Room type converter that stores a Set<Int> as JSON array text and reads that text back into a
 * set.
 */
package com.tortario.qanda.data.schoolexam.source.local

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object OmrAnswerTypeConverter {
    @TypeConverter
    fun toJson(set: Set<Int>?): String {
        // A null set is written as the text null, which fromJson turns back into an empty set.
        // Null and empty therefore both read back as empty.
        return Json.encodeToString(SetSerializer(Int.serializer()).nullable, set)
    }

    @TypeConverter
    fun fromJson(value: String): Set<Int> {
        return try {
            Json.decodeFromString(SetSerializer(Int.serializer()), value)
        } catch (e: Exception) {
            // Malformed or null JSON is read as an empty set
            emptySet()
        }
    }
}
