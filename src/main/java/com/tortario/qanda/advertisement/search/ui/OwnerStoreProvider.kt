/*
 * Returns the FragmentProvider's result cast to ViewModelStoreOwner; any other result throws
 * ClassCastException.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider(private val fragmentProvider: FragmentProvider) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return fragmentProvider() as ViewModelStoreOwner
    }
}
