/*
 * Delegates a Boolean fragment property to the fragment's arguments bundle, keyed by the property
 * name.
 */
package com.tortario.qanda.baseapp.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanArgumentDelegate(
    private val defaultValue: Boolean
) : ReadWriteProperty<Fragment, Boolean> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
        // Falls back to defaultValue both when the key is absent and when the fragment has no
        // arguments bundle at all.
        return thisRef.arguments?.getBoolean(property.name, defaultValue) ?: defaultValue
    }

    // Writes into the arguments bundle (created when missing) under the property name.
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        (thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }).putBoolean(property.name, value)
    }
}
