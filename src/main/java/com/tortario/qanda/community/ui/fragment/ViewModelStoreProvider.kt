/*
 * Returns the view model store of the lazily resolved owner, resolving it on the first call.
 */
package com.tortario.qanda.community.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val storeOwner: Lazy<ViewModelStoreOwner>) {
    operator fun invoke(): ViewModelStore {
        return storeOwner.value.viewModelStore
    }
}
