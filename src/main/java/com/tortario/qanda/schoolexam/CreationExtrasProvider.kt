/*
 * Supplies CreationExtras for view-model creation. It uses the lazily resolved owner's default
 * extras when that owner implements HasDefaultViewModelProviderFactory, and CreationExtras.Empty
 * otherwise.
 */
package com.tortario.qanda.schoolexam

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(private val ownerProducer: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        // Reading ownerProducer.value resolves the lazy owner if it is not resolved yet; later
        // calls reuse the same owner.
        return extrasProducer?.invoke()
            ?: ownerProducer.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    null
                }
            }
            ?: CreationExtras.Empty
    }
}
