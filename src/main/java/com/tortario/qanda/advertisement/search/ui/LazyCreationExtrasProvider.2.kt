package com.tortario.qanda.advertisement.search.ui

import androidx.fragment.app.u0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class LazyCreationExtrasProvider(private val ownerLazy: Lazy<*>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // No custom extras producer is supplied, so the owner's defaults are used.
        val extrasProducer: (() -> CreationExtras?)? = null
        val extras = extrasProducer?.invoke()
        return if (extras == null) {
            val owner: ViewModelStoreOwner = u0_2.a(ownerLazy)
            // An owner without HasDefaultViewModelProviderFactory yields CreationExtras.Empty, so
            // the result is never null even without defaults.
            owner.let { return@let if (it is HasDefaultViewModelProviderFactory) it else null }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        } else extras
    }
}
