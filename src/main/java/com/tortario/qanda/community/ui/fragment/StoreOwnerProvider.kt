/*
 * Returns the provided fragment as a ViewModelStoreOwner, which androidx fragments implement.
 */
package com.tortario.qanda.community.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val provider: FragmentProvider) {
    operator fun invoke(): ViewModelStoreOwner {
        return provider() as ViewModelStoreOwner
    }
}
