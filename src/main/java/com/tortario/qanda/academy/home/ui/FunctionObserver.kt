/*
 * Adapts a plain Kotlin function to r_2 and k_2, calling the function with each value passed to
 * onChanged.
 */
package com.tortario.qanda.academy.home.ui

import jq.f_2
import r5.r_2
import wq.k_2

internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : r_2<T>, k_2 {

    /**
     * Equality rests only on the wrapped function, which keeps it consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is r_2<*> &&
            other is k_2 &&
            function == other.b()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun b(): f_2<*> {
        return function
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
