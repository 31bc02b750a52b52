/*
 * Returns the owner's default view model provider factory, read from the owner each time it is
 * invoked.
 */
package com.tortario.premium.content.player

import androidx.lifecycle.ViewModelProvider
import tasks.f_2

internal class PremiumContentPlayerViewModelFactory(
    private val owner: f_2
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
