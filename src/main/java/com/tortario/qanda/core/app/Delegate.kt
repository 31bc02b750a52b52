/*
 * Builds ViewModel property delegates whose values live in a SavedStateHandle, keyed by the
 * property's name.
 */
package com.tortario.qanda.core.app

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.io.Serializable
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty

/**
 * Writes defaultValue only when the key is absent, so a value restored from saved state is kept
 * instead of being overwritten.
 */
fun <T : Serializable?> SavedStateHandle.property(
    defaultValue: T,
    onChanged: (T) -> Unit,
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T>> =
    PropertyDelegateProvider { _, property ->
        if (!contains(property.name)) {
            set(property.name, defaultValue)
        }
        // The delegate reads and writes the same key, under the property's name.
        SavedStateProperty(
            savedStateHandle = this,
            onChanged = onChanged,
        )
    }

/**
 * Same delegate, but with a no-op change callback.
 */
fun <T : Serializable?> SavedStateHandle.property(
    defaultValue: T
): PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T>> =
    property(defaultValue) {}
