/*
 * Supplies creation extras from a lazily resolved ViewModelStoreOwner. The Lazy value is read only
 * when the provider is invoked.
 */
package com.tortario.camera.ui.activity.camera

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class LazyCreationExtrasProvider(val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {

    private val function: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        return function?.invoke() ?: run {
            // Owners without a default factory get CreationExtras.Empty instead of an error.
            val lifecycleOwner = owner.value
            when (lifecycleOwner) {
                is HasDefaultViewModelProviderFactory -> lifecycleOwner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
        }
    }
}
