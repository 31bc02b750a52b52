/*
 * Exposes FragmentOwnerProducer as a ViewModelStoreOwner producer, returning the same fragment on
 * every call.
 */
package com.tortario.login.ui

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProducer(private val ownerProducer: FragmentOwnerProducer) :
    Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
