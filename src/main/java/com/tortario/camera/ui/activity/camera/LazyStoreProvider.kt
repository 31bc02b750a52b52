/*
 * Returns the ViewModelStore of a lazily resolved owner, so the owner is looked up only on first
 * use.
 */
package com.tortario.camera.ui.activity.camera

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class LazyStoreProvider(val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
