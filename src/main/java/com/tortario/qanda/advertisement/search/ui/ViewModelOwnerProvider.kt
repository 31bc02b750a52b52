/*
 * Returns the provided fragment as a ViewModelStoreOwner; the cast succeeds because every Fragment
 * implements that interface.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val ownerProvider: FragmentProvider
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProvider() as ViewModelStoreOwner
    }
}
