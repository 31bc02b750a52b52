/*
 * Reads the ViewModelStore from the owner producer, calling the producer anew on every invocation.
 */
package com.tortario.qanda.mainV2.mainMyInfo.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
