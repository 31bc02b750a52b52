package app.util2

import kotlin.reflect.KProperty

class WriteOnceDelegate<T> {
    var value: T? = null

    fun getValue(property: KProperty<*>): T? {
        return value
    }

    // Once a non-null value is held, later writes are ignored.
    fun setValue(property: KProperty<*>, newValue: T?) {
        if (value == null) {
            value = newValue
        }
    }
}
