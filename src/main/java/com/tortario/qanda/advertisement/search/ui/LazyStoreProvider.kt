/*
 * Returns the ViewModelStore of a lazily resolved owner, forcing the owner on the first call.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LazyStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
