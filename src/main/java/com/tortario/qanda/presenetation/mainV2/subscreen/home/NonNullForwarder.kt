/*
 * Observer that passes each non-null value on to liveData.l and drops null values.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.lifecycle.Observer

import f1.t.v

class NonNullForwarder<T> constructor(
    private val liveData: v<T>,
) : Observer<T> {
    override fun onChanged(value: T?) {
        if (value != null) liveData.l(value)
    }
}
