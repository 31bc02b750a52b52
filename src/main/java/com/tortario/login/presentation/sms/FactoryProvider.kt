/*
 * Picks the view model factory to use: the owner's own default factory when the owner offers one,
 * otherwise the fragment's default factory.
 */
package com.tortario.login.presentation.sms

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value creates the owner on the first call and reuses it afterwards.
        val previousBackStackEntry = ownerLazy.value
        val entryWithDefaultFactory =
            previousBackStackEntry as? HasDefaultViewModelProviderFactory
        return entryWithDefaultFactory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
