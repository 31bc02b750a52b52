package com.tortario.qanda.domain.reviewnote.usecase

import java.util.function.Predicate

// Adapts a Kotlin function to a Java Predicate.
class Function1Predicate<T>(private val function: (T) -> Boolean) : Predicate<T> {
    /**
     * Each call runs the wrapped function; results are not cached.
     */
    override fun test(t: T): Boolean = function(t)
}
