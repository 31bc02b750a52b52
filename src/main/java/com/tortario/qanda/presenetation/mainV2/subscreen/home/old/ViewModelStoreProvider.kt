/*
 * Supplies a ViewModelStore on demand, and index 0 takes it from the fragment's activity while
 * index 1 takes it from the owner returned by a held function.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

class ViewModelStoreProvider (private val index: Int, private val source: Any)
    : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        // Any other index throws NullPointerException, and a source of the wrong type fails its
        // cast.
        when (this.index) {
            0 -> {
                val it = (this.source as androidx.fragment.app.Fragment)
                // requireActivity throws IllegalStateException when the fragment is not attached.
                val activity = it.requireActivity()
                return activity.viewModelStore
            }
            1 -> {
                val it = (this.source as kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStoreOwner>)
                return it.invoke().viewModelStore
            }
            else -> throw NullPointerException()
        }
    }
}
