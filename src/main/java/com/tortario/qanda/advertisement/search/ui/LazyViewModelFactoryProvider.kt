/*
 * Supplies a ViewModel factory on demand. It resolves the owner from ownerLazy through u0_2.a,
 * uses that owner's default factory when it has one, and otherwise falls back to the fragment's
 * default factory.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.u0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class LazyViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<*>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = u0_2.a(ownerLazy)
        return owner.let { return@let if (it is HasDefaultViewModelProviderFactory) it else null }?.defaultViewModelProviderFactory ?: fragment.getDefaultViewModelProviderFactory()
    }
}
