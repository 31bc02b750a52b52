/*
 * Wraps a Kotlin function as a LiveData Observer. Equality and hashing depend only on the wrapped
 * function, so two wrappers of the same lambda count as the same observer.
 */
package com.tortario.login.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equal only to another FunctionAdapter observer whose delegate equals this function.
        return other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.functionDelegate
    }
    override fun hashCode(): Int = function.hashCode()
}
