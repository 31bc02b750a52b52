package com.tortario.login.presentation.sms

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the extras from [extrasProducer] when it gives any, otherwise the default
 * creation extras of the [ownerLazy] value, or [CreationExtras.Empty] when it has none.
 */
class CreationExtrasProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {

    /**
     * Always null, so invoke always falls back to the owner's default extras.
     */
    private val extrasProducer: (() -> CreationExtras)? = null
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        // An owner that has no default factory yields CreationExtras.Empty.
        return (extrasProducer?.invoke()) ?: ownerLazy.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        } ?: CreationExtras.Empty
    }
}
