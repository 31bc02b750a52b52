/*
 * Wraps a Kotlin function as a LiveData Observer that passes each new value straight to it, and
 * bases equality and hashing on that function.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class RecentSearchObserverAdapter(
    private val function: Function1<Any?, *>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Any object that is both an Observer and a FunctionAdapter counts as equal when its delegate
     * equals this function, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
