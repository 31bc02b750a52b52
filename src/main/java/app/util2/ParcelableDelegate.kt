package app.util2

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ParcelableDelegate<T>(initialValue: T) : ReadWriteProperty<Any, T> {

    var value: T = initialValue


    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        synchronized(this) {
            return value
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        synchronized(this) {
            this.value = value
        }
    }
}
