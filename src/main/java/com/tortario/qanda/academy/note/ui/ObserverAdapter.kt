/*
 * Wraps a one-argument Kotlin function as a LiveData Observer, handing every changed value
 * straight to that function.
 */
package com.tortario.qanda.academy.note.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    /**
     * Adapters count as equal when they wrap the same function, and hashCode agrees, so an adapter
     * rebuilt around that function still matches.
     */
    override fun equals(other: Any?) = when {
        other is Observer<*> && other is FunctionAdapter ->
            function == other.functionDelegate
        else ->
            false
    }
    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(t: Any?) = function.invoke(t)
}
