package com.tortario.qanda.baseapp.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BooleanArgumentDelegate(
    private val defaultValue: Boolean
) : ReadOnlyProperty<Fragment, Boolean> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
        // The key is the property name. A null arguments bundle also yields defaultValue.
        return thisRef.arguments?.getBoolean(property.name, defaultValue) ?: defaultValue
    }
}
