package com.tortario.qanda.baseapp.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LongArgumentDelegate(
    private val defaultValue: Long
) : ReadOnlyProperty<Fragment, Long> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Long {
        // The key is the property name. A null arguments bundle also yields defaultValue.
        return thisRef.arguments?.getLong(property.name, defaultValue) ?: defaultValue
    }
}
