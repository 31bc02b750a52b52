/*
 * Returns the view model store of the lazily resolved owner. The owner is resolved on the first
 * invoke and reused afterwards.
 */
package com.tortario.login.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val owner: kotlin.Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
