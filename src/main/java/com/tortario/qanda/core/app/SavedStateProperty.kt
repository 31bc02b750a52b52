/*
 * Implements a ViewModel property stored in a SavedStateHandle under the property's name, with a
 * callback after each write.
 */
package com.tortario.qanda.core.app

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property stored in [SavedStateHandle] under the property's name.
 * [onChanged] is invoked after every write.
 */
class SavedStateProperty<T>(
    private val savedStateHandle: SavedStateHandle,
    private val onChanged: (T) -> Unit,
) : ReadWriteProperty<ViewModel, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: ViewModel, property: KProperty<*>): T {
        // A missing key yields null, so a non-null T depends on the value seeded beforehand.
        return savedStateHandle.get<T>(key = property.name) as T
    }

    override fun setValue(thisRef: ViewModel, property: KProperty<*>, value: T) {
        // Stored before the callback, so onChanged sees the new value if it reads the property.
        savedStateHandle.set(key = property.name, value = value)
        onChanged(value)
    }
}
