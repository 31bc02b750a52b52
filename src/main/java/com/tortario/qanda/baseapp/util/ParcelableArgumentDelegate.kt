package com.tortario.qanda.baseapp.util

import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ParcelableArgumentDelegate(
    private val defaultValue: Parcelable
) : ReadOnlyProperty<Fragment, Parcelable> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Parcelable {
        // The key is the property name. A missing bundle or key yields defaultValue.
        return thisRef.arguments?.getParcelable(property.name) ?: defaultValue
    }
}
