/*
 * Resolves the factory on each call: ownerProducer's result supplies its default factory when it
 * implements HasDefaultViewModelProviderFactory, and otherwise the fragment's default factory is
 * used instead.
 */
package com.tortario.qanda.mainV2.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val ownerProducer: Function0<Any>,
    private val fragment: Fragment
): Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory =
            (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
    }
