package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Supplies a view model store: kind 0 takes it from the fragment's activity,
 * kind 1 from the owner returned by the given producer.
 */
class ActivityViewModelStoreProvider(val kind: Int, val target: Any) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    /**
     * Any kind other than 0 or 1 throws NullPointerException.
     */
    override fun invoke(): ViewModelStore {
        return when (kind) {
            // requireActivity throws IllegalStateException when the fragment is not attached.
            0 -> (target as Fragment).requireActivity().viewModelStore
            1 -> ((target as Function0<*>).invoke() as ViewModelStoreOwner).viewModelStore
            else -> throw NullPointerException()
        }
    }
}
