/*
 * Backs a Serializable fragment property with the arguments bundle entry named after the property.
 */
package com.tortario.qanda.baseapp.util

import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SerializableArgumentDelegate<T : Serializable?>(
    private val defaultValue: T
) : ReadWriteProperty<Fragment, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // An absent entry, a stored null or a missing bundle all fall back to defaultValue; the
        // cast to T is unchecked.
        return thisRef.arguments?.getSerializable(property.name) as T? ?: defaultValue
    }

    // Writes into the arguments bundle (created when missing) under the property name.
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        (thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }).putSerializable(property.name, value)
    }
}
