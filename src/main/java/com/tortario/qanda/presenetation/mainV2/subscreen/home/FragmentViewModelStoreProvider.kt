/*
 * Calls the owner function on each invoke and casts the result, so an owner that is not a
 * ViewModelStoreOwner fails with ClassCastException.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class FragmentViewModelStoreProvider(private val owner: Function0<Any>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = (owner() as ViewModelStoreOwner).viewModelStore
}
