/*
 * Backs a Parcelable fragment property, nullable if T is, with the arguments bundle entry named
 * after the property, falling back to a default on read.
 */
package com.tortario.qanda.baseapp.util

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ParcelableArgumentDelegate<T : Parcelable?>(
    private val defaultValue: T
) : ReadWriteProperty<Fragment, T> {

    /**
     * The stored value is cast to T unchecked; a missing bundle, a missing entry or a stored null
     * all yield defaultValue.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        return (thisRef.arguments?.getParcelable<Parcelable>(property.name) as T?) ?: defaultValue
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Stored under the property name, in a new bundle when the fragment has none yet.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.putParcelable(property.name, value)
    }
}
