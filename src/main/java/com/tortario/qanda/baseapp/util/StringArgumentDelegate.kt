/*
 * Reads the fragment's String argument named after the property, with no setter.
 */
package com.tortario.qanda.baseapp.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class StringArgumentDelegate(
    private val defaultValue: String?
) : ReadOnlyProperty<Fragment, String?> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
        // Either branch yields null when the fragment has no arguments, even if defaultValue is
        // non-null.
        return if (defaultValue == null) {
            thisRef.arguments?.getString(property.name)
        } else {
            thisRef.arguments?.getString(property.name, defaultValue)
        }
    }
}
