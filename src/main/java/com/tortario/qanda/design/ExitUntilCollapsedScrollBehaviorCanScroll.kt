/*
 * A function object taking no arguments that always returns true when invoked.
 */
package com.tortario.qanda.design

internal object ExitUntilCollapsedScrollBehaviorCanScroll : () -> Boolean {
    override operator fun invoke(): Boolean {
        return true
    }
}
