/*
 * Returns the stored text when invoked, and throws if it was constructed with null.
 */
package com.tortario.qanda.tools.ab

class AbStringLambda(private val text: String?) : () -> Any {
    override operator fun invoke(): Any {
        return text!!
    }
}
