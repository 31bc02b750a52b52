/*
 * Takes the factory from the store owner that u0_2.a resolves when it is an
 * androidx.lifecycle.h_2, and falls back to the fragment's own defaultViewModelProviderFactory.
 */
package com.tortario.qanda.academy.home.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.u0_2
import androidx.lifecycle.i0_2
import jq.h_2

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: h_2<*>
) : () -> i0_2.b_2 {
    override fun invoke(): i0_2.b_2 {
        val storeOwner = u0_2.a(owner)
        return (storeOwner as? androidx.lifecycle.h_2)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
