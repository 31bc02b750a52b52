/*
 * Delegates a Long fragment property to the arguments bundle entry named after the property.
 */
package com.tortario.qanda.baseapp.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LongArgumentDelegate(
    private val defaultValue: Long
) : ReadWriteProperty<Fragment, Long> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Long {
        // Returns defaultValue when there is no arguments bundle or no entry under the property
        // name.
        return thisRef.arguments?.getLong(property.name, defaultValue) ?: defaultValue
    }

    // Writes into the arguments bundle (created when missing) under the property name.
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Long) {
        (thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }).putLong(property.name, value)
    }
}
