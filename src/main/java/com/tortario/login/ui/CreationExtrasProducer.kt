/*
 * Supplies CreationExtras for a view model lookup. It tries an explicit producer first, then the
 * owner's default extras when the owner offers a default factory, and otherwise returns Empty.
 */
package com.tortario.login.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val lazyOwner: kotlin.Lazy<ViewModelStoreOwner>
) :
    Function0<CreationExtras> {

    private val extrasProducer: (() -> CreationExtras?)? =
        null

    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        return (extrasProducer?.invoke())
            ?: (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
