/*
 * Equality and hashing follow the wrapped function, so two adapters around the same function
 * compare equal.
 */
package com.tortario.qanda.community.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a [Function1] to an [Observer]. */
internal class LifecycleObserverAdapter<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {

    /**
     * Matches any Observer that is also a FunctionAdapter by delegate rather than by identity.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter) &&
                function == other.getFunctionDelegate()
    }

    override fun hashCode() = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }
}
