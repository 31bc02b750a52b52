/*
 * Builds a ContentValues from key/value pairs, routing each value to the typed put that matches
 * its runtime type, so the stored type follows the Kotlin value.
 */
package contentutil

import android.content.ContentValues

object ContentValuesUtil {

    @JvmStatic
    fun toContentValues(vararg values: Pair<String, Any?>): ContentValues {
        // Sized to the pair count; a repeated key keeps its last value, because each put replaces
        // the earlier one.
        val contentValues = ContentValues(values.size)
        values.forEach { (key, value) ->
            when (value) {
                // A null is stored with putNull, so the key is present with no value; any type not
                // listed, such as Char or List, throws IllegalArgumentException naming the class
                // and key.
                null -> contentValues.putNull(key)
                is String -> contentValues.put(key, value)
                is Int -> contentValues.put(key, value)
                is Long -> contentValues.put(key, value)
                is Boolean -> contentValues.put(key, value)
                is Float -> contentValues.put(key, value)
                is Double -> contentValues.put(key, value)
                is ByteArray -> contentValues.put(key, value)
                is Byte -> contentValues.put(key, value)
                is Short -> contentValues.put(key, value)
                else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
            }
        }

        return contentValues
    }
}
