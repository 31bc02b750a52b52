/*
 * Returns the provider's fragment cast to a0_2; a fragment of any other type makes the cast throw.
 */
package com.tortario.qanda.academy.home.ui

import r5.a0_2

class StoreOwnerProvider(
    private val fragmentProvider: OwnerFragmentProvider
) : () -> a0_2 {
    override fun invoke(): a0_2 {
        return fragmentProvider.invoke() as a0_2
    }
}
