/*
 * Adapts a Kotlin function to a LiveData Observer by passing each changed value to the function.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {
    override fun onChanged(o: T) {
        function(o)
    }

    /**
     * Equality compares only the wrapped functions, so two wrappers of one function are equal, and
     * hashCode uses that same function to stay consistent with it.
     */
    override fun equals(o: Any?): Boolean {
        if (o !is Observer<*> || o !is FunctionAdapter) return false
        return function == o.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
