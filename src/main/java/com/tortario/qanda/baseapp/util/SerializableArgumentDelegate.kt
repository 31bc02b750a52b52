package com.tortario.qanda.baseapp.util

import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SerializableArgumentDelegate(
    private val defaultValue: Serializable
) : ReadOnlyProperty<Fragment, Serializable> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Serializable {
        // The key is the property name. A missing bundle or key yields defaultValue.
        return thisRef.arguments?.getSerializable(property.name) ?: defaultValue
    }
}
