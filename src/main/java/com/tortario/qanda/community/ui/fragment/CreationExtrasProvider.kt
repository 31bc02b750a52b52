/*
 * Supplies the creation extras for a view model: the producer's extras when a producer exists,
 * else the owner's default extras, else empty extras.
 */
package com.tortario.qanda.community.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val owner: Lazy<ViewModelStoreOwner>) {
    private val extrasProducer: (() -> CreationExtras)? = null
    operator fun invoke(): CreationExtras {
        // Reading owner.value resolves the lazy owner here, on first use.
        return extrasProducer?.invoke() ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
