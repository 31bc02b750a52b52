/*
 * Wraps a fixed Boolean as a no-argument function that returns it as Any.
 */
package com.tortario.qanda.tools.ab

class AbBooleanLambda(private val value: Boolean) : () -> Any {
    override operator fun invoke(): Any {
        return value
    }
}
