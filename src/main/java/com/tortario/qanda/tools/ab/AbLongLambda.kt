/*
 * Wraps a fixed Long as a no-argument function that returns it as Any.
 */
package com.tortario.qanda.tools.ab

class AbLongLambda(private val value: Long) : () -> Any {
    override operator fun invoke(): Any {
        return value
    }
}
