/*
 * Supplies the ViewModelStore that m_2.j returns for ownerLazy, looked up only when invoked.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.fragment.app.m_2
import androidx.lifecycle.ViewModelStore

class LazyViewModelStoreProvider(private val ownerLazy: Lazy<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return m_2.j(ownerLazy, "owner.viewModelStore")
    }
}
