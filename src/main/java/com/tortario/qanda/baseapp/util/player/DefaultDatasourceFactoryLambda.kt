/*
 * An internal function object that takes no arguments and is typed to return Any.
 */
package com.tortario.qanda.baseapp.util.player

internal class DefaultDatasourceFactoryLambda : () -> Any {
    override fun invoke(): Any {
        throw NullPointerException()
    }
}
