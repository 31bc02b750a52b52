/*
 * Gives a ViewModelProvider.Factory lazily: each call asks ownerProducer for an owner and uses its
 * default factory if it implements HasDefaultViewModelProviderFactory, otherwise the fragment's
 * own default factory.
 */
package com.tortario.qanda.mainV2.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryOwnerProducer(
    private val ownerProducer: Function0<Any>,
    private val fragment: Fragment
): Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory =
            (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
    }
