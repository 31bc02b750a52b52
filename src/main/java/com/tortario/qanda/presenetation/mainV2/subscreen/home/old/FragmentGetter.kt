/*
 * Supplies a ViewModelProvider.Factory on demand by casting the held object to BaseMVVMFragment
 * and reading its factory, and indexes 0 and 1 take the same path.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import com.tortario.baseapp.baseV3.BaseMVVMFragment

class FragmentGetter (private val index: Int, private val fragment: Any)
    :kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        // Any other index throws NullPointerException, and an object that is not a
        // BaseMVVMFragment fails the cast with ClassCastException.
        when (this.index) {
            0 -> return (this.fragment as BaseMVVMFragment<*, *>).factory
            1 -> return (this.fragment as BaseMVVMFragment<*, *>).factory
            else -> throw NullPointerException()
        }
    }
}
