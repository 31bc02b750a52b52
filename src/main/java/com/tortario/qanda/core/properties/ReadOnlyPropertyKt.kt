/*
 * Builds delegates that let an Activity property read the intent extra named after that property.
 * Each factory returns an anonymous ReadOnlyProperty whose getValue reads thisRef.intent.extras
 * anew on every access. With no extras bundle, the numeric and boolean readers give their default,
 * serializableExtra gives its defaultValue, and the string, Parcelable and other Serializable
 * readers give null.
 */
package com.tortario.qanda.core.properties

import android.app.Activity
import android.os.Parcelable
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A null defaultValue uses the one-argument getString; otherwise the two-argument form gives
 * defaultValue when the key is missing or maps to null.
 */
fun stringExtra(defaultValue: String?): ReadOnlyProperty<Activity, String?> {
    return object : ReadOnlyProperty<Activity, String?> {

        override fun getValue(thisRef: Activity, property: KProperty<*>): String? {
            return if (defaultValue == null) {
                thisRef.intent.extras?.getString(property.name)
            } else {
                // With no extras bundle at all the safe call ends the chain, so the result is
                // null, not defaultValue.
                thisRef.intent.extras?.getString(property.name, defaultValue)
            }
        }
    }
}

/**
 * Gives the same result as stringExtra(null).
 */
fun stringExtraDefault(): ReadOnlyProperty<Activity, String?> {
    return object : ReadOnlyProperty<Activity, String?> {

        override fun getValue(thisRef: Activity, property: KProperty<*>): String? {
            return thisRef.intent.extras?.getString(property.name)
        }
    }
}

/**
 * The default is returned when the extras or the key are missing, and its type is the type the
 * caller gets.
 */
fun <T : Serializable?> serializableExtra(defaultValue: T): ReadOnlyProperty<Activity, T> {
    return object : ReadOnlyProperty<Activity, T> {

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Activity, property: KProperty<*>): T {
            // T is erased, so the cast checks nothing beyond what getSerializable returns; only a
            // null result, from missing extras or a missing key, selects defaultValue.
            return thisRef.intent.extras?.getSerializable(property.name) as? T ?: defaultValue
        }
    }
}

fun serializableExtraDefault(): ReadOnlyProperty<Activity, Serializable?> {
    return object : ReadOnlyProperty<Activity, Serializable?> {

        override fun getValue(thisRef: Activity, property: KProperty<*>): Serializable? {
            return thisRef.intent.extras?.getSerializable(property.name)
        }
    }
}

/**
 * 0 stands for both a missing key and missing extras, so a stored 0 reads the same as an absent
 * extra.
 */
fun intExtra(): ReadOnlyProperty<Activity, Int> {
    return object : ReadOnlyProperty<Activity, Int> {

        override fun getValue(thisRef: Activity, property: KProperty<*>): Int {
            return thisRef.intent.extras?.getInt(property.name, 0) ?: 0
        }
    }
}

/**
 * Uses -1 for absence instead, e.g. an intent without extras gives -1 while a stored 0 still gives
 * 0.
 */
fun intExtraDefault(): ReadOnlyProperty<Activity, Int> {
    return object : ReadOnlyProperty<Activity, Int> {

        override fun getValue(thisRef: Activity, property: KProperty<*>): Int {
            return thisRef.intent.extras?.getInt(property.name, -1) ?: -1
        }
    }
}

/**
 * Long counterpart of intExtra, with 0 for a missing key or missing extras.
 */
fun longExtra(): ReadOnlyProperty<Activity, Long> {
    return object : ReadOnlyProperty<Activity, Long> {

        override fun getValue(thisRef: Activity, property: KProperty<*>): Long {
            return thisRef.intent.extras?.getLong(property.name, 0) ?: 0
        }
    }
}

/**
 * Long counterpart of intExtraDefault, with -1 for absence.
 */
fun longExtraDefault(): ReadOnlyProperty<Activity, Long> {
    return object : ReadOnlyProperty<Activity, Long> {

        override fun getValue(thisRef: Activity, property: KProperty<*>): Long {
            return thisRef.intent.extras?.getLong(property.name, -1) ?: -1
        }
    }
}

/**
 * defaultValue covers both the missing key and the null extras bundle.
 */
fun boolExtra(defaultValue: Boolean): ReadOnlyProperty<Activity, Boolean> {
    return object : ReadOnlyProperty<Activity, Boolean> {

        override fun getValue(thisRef: Activity, property: KProperty<*>): Boolean {
            return thisRef.intent.extras?.getBoolean(property.name, defaultValue) ?: defaultValue
        }
    }
}

/**
 * Same as boolExtra(false).
 */
fun boolExtraDefault(): ReadOnlyProperty<Activity, Boolean> {
    return object : ReadOnlyProperty<Activity, Boolean> {

        override fun getValue(thisRef: Activity, property: KProperty<*>): Boolean {
            return thisRef.intent.extras?.getBoolean(property.name, false) ?: false
        }
    }
}

/**
 * Null when the extras or the key are missing.
 */
inline fun <reified T: Parcelable> parcelableExtra(): ReadOnlyProperty<Activity, T?> {
    return object : ReadOnlyProperty<Activity, T?> {

        override fun getValue(thisRef: Activity, property: KProperty<*>): T? {
            return thisRef.intent.extras?.getParcelable(property.name)
        }
    }
}


/**
 * Yields the stored ArrayList of T, or null when the extras or the key are missing.
 */
inline fun <reified T: Parcelable> parcelableArrayListExtra(): ReadOnlyProperty<Activity, java.util.ArrayList<T>?> {
    return object : ReadOnlyProperty<Activity, java.util.ArrayList<T>?> {

        override fun getValue(thisRef: Activity, property: KProperty<*>): java.util.ArrayList<T>? {
            return thisRef.intent.extras?.getParcelableArrayList<T>(property.name)
        }
    }
}

private object Extra : ReadOnlyProperty<Any?, String?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
        throw NullPointerException()
    }
}

private object RequireStringExtra : ReadOnlyProperty<Any?, String> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String {
        throw NullPointerException()
    }
}

private object IntArrayExtra : ReadOnlyProperty<Any?, IntArray> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): IntArray {
        throw NullPointerException()
    }
}

/**
 * The extra named after the delegated property, of the type asked for; null when it is missing.
 */
inline fun <reified T> readOnlyProperty(): ReadOnlyProperty<Activity, T?> {
    return object : ReadOnlyProperty<Activity, T?> {

        override fun getValue(thisRef: Activity, property: KProperty<*>): T? {
            // Bundle.get returns any type, and with reified T the safe cast turns a value of
            // another class into null, e.g. an Int extra read through readOnlyProperty<String>()
            // gives null.
            @Suppress("DEPRECATION")
            return thisRef.intent.extras?.get(property.name) as? T
        }
    }
}
