/*
 * Each call returns the ViewModelStore of whatever ownerProducer yields; a result that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package com.tortario.qanda.mainV2.home.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: Function0<Any>): Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore =
            (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
