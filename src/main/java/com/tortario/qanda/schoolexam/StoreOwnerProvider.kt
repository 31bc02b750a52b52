/*
 * Casts whatever the producer returns to ViewModelStoreOwner and throws ClassCastException when it
 * is not one.
 */
package com.tortario.qanda.schoolexam

import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerProvider(private val producer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer() as ViewModelStoreOwner
    }
}
