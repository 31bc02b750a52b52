package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

// Mode 0 returns the store of the fragment's activity, mode 1 the store of the owner the producer returns.
class ViewModelStoreProvider(private val mode: Int, private val target: Any) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    /**
     * Any mode other than 0 or 1 throws NullPointerException. Target must be a Fragment for mode 0
     * and a producer for mode 1.
     */
    override fun invoke(): ViewModelStore {
        return when (mode) {
            0 -> {
                // requireActivity throws if the fragment is not attached.
                val activity = (this.target as Fragment).requireActivity()

                activity.viewModelStore
            }
            1 -> {
                val ownerProducer = this.target as Function0<ViewModelStoreOwner>

                ownerProducer().getViewModelStore()
            }
            else -> throw NullPointerException()
        }
    }
}
