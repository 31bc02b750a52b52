/*
 * Converts values between React Native bridge types and Kotlin. ReadableMap and ReadableArray
 * become Kotlin lists, maps, pair arrays or reflected objects, and Kotlin lists and maps become
 * WritableArray and WritableMap. toMap and toList call each other to descend into nested maps and
 * arrays, and toWritableArray and toWritableMap do the same on the way out. Every bridge number is
 * read as a Double. Any other Kotlin object met on the way out is flattened by reflection into a
 * map of its member properties.
 */
package com.tortario.qanda.core.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField

/**
 * Handles flat maps only. A nested map or array reaches the throwing branch inside the try, and
 * the catch then returns an empty array for the whole map, not just for that key; for example {a:
 * 1, b: {}} gives an empty array rather than [a to 1.0].
 */
fun ReadableMap.toPairArray(): Array<Pair<String, Any?>> {
    return try {
        val pairs = mutableListOf<Pair<String, Any?>>()
        val iterator = keySetIterator()

        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            when (getType(key)) {
                ReadableType.Null -> pairs.add(key to null)
                ReadableType.Boolean -> pairs.add(key to getBoolean(key))
                ReadableType.Number -> pairs.add(key to getDouble(key))
                ReadableType.String -> pairs.add(key to getString(key))
                else -> throw IllegalArgumentException("Unsupported type")
            }
        }

        pairs.toTypedArray()
    } catch (e: Exception) {
        emptyArray()
    }
}

// Creates an instance of [clazz] and fills its properties from the keys of this map with the same names.
fun ReadableMap.mapToObject(clazz: KClass<*>): Any {
    return try {
        // createInstance needs a constructor whose parameters are all optional; otherwise it
        // throws, and the catch below rewraps the error as an IllegalArgumentException.
        val instance = clazz.createInstance()
        clazz.memberProperties.forEach { prop ->
            prop.isAccessible = true
            val propName = prop.name
            val propType = prop.returnType.classifier
            // A property whose key is absent or null yields null here and so keeps the value the
            // constructor gave it.
            val value: Any? = when (propType) {
                Int::class -> if (this.hasKey(propName) && !this.isNull(propName)) this.getInt(propName) else null
                String::class -> if (this.hasKey(propName) && !this.isNull(propName)) this.getString(propName) else null
                Double::class -> if (this.hasKey(propName) && !this.isNull(propName)) this.getDouble(propName) else null
                Boolean::class -> if (this.hasKey(propName) && !this.isNull(propName)) this.getBoolean(propName) else null
                // Longs are read as a Double and truncated, so 3.9 from JS becomes 3.
                Long::class -> if (this.hasKey(propName) && !this.isNull(propName)) this.getDouble(propName).toLong() else null
                else -> {
                    // Any other classifier is treated as a nested object and filled by a recursive
                    // call on the nested map.
                    val nestedClass = propType as? KClass<*>
                    if (nestedClass != null && this.hasKey(propName) && !this.isNull(propName)) {
                        this.getMap(propName)?.mapToObject(nestedClass)
                    } else {
                        null
                    }
                }
            }

            if (value != null) {
                // Writes through the backing field, so val properties are set too; a property with
                // no backing field is skipped.
                prop.javaField?.apply {
                    isAccessible = true
                    set(instance, value)
                }
            }
        }
        instance
    } catch (e: Exception) {
        throw IllegalArgumentException(e.message.toString(), e)
    }
}

/**
 * Recursively copies a bridge array into an ArrayList, passing nested maps to toMap; unlike
 * toPairArray, an unsupported type throws to the caller.
 */
fun ReadableArray.toList(): ArrayList<Any?> {
    return arrayListOf<Any?>().apply {
        for (i in 0 until size()) {
            when (getType(i)) {
                ReadableType.Null -> add(null)
                ReadableType.Boolean -> add(getBoolean(i))
                ReadableType.Number -> add(getDouble(i))
                ReadableType.String -> add(getString(i))
                ReadableType.Map -> add(getMap(i)?.toMap())
                ReadableType.Array -> add(getArray(i)?.toList())
                else -> throw IllegalArgumentException("Unsupported type")
            }
        }
    }
}

/**
 * The LinkedHashMap keeps entries in the order that keySetIterator yields them.
 */
fun ReadableMap.toMap(): LinkedHashMap<String, Any?> {
    return LinkedHashMap<String, Any?>().apply {
        val iterator = keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            when (getType(key)) {
                ReadableType.Null -> put(key, null)
                ReadableType.Boolean -> put(key, getBoolean(key))
                ReadableType.Number -> put(key, getDouble(key))
                ReadableType.String -> put(key, getString(key))
                ReadableType.Map -> put(key, getMap(key)?.toMap())
                ReadableType.Array -> put(key, getArray(key)?.toList())
                else -> throw IllegalArgumentException("Unsupported type")
            }
        }
    }
}

fun List<*>.toWritableArray(): WritableArray {
    return Arguments.createArray().apply {
        // map is used only to push each element in list order; its result is discarded.
        this@toWritableArray.map {
            when (it) {
                is String -> pushString(it)
                is Int -> pushInt(it)
                is Double -> pushDouble(it)
                is Long, is Float -> pushDouble((it as Number).toDouble())
                is Boolean -> pushBoolean(it)
                is List<*> -> pushArray(it.toWritableArray())
                is Map<*, *> -> pushMap(it.toWritableMap())
                null -> pushNull()
                else -> {
                    // Any other object becomes a map from its member property names to their
                    // values, which toWritableMap then converts recursively.
                    val map = mutableMapOf<String, Any?>()
                    it::class.memberProperties.map { prop ->
                        prop.isAccessible = true
                        map[prop.name] = (prop as KProperty1<Any, *>).get(it)
                    }
                    pushMap(map.toWritableMap())
                }
            }
        }
    }
}

fun Map<*, *>.toWritableMap(): WritableMap {
    return Arguments.createMap().apply {
        this@toWritableMap.map {
            // Keys are stringified, so an Int key 1 becomes "1".
            val key = it.key.toString()
            when (it.value) {
                is String -> putString(key, it.value as String)
                is Int -> putInt(key, it.value as Int)
                is Double -> putDouble(key, it.value as Double)
                is Long, is Float -> putDouble(key, (it.value as Number).toDouble())
                is Boolean -> putBoolean(key, it.value as Boolean)
                is List<*> -> putArray(key, (it.value as List<*>).toWritableArray())
                is Map<*, *> -> putMap(key, (it.value as Map<*, *>).toWritableMap())
                null -> putNull(key)
                else -> {
                    val map = mutableMapOf<String, Any?>()
                    // it.value cannot be null here, because the null case is matched by the branch
                    // above.
                    it.value!!::class.memberProperties.map { prop ->
                        prop.isAccessible = true
                        map[prop.name] = (prop as KProperty1<Any, *>).get(it.value!!)
                    }
                    putMap(key, map.toWritableMap())
                }
            }
        }
    }
}
