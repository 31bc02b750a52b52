package com.tortario.qanda.design

/**
 * A function that always returns `true`.
 */
private class ExitUntilCollapsedScrollBehavior1: () -> Any {

    /**
     * The return type is Any, so callers receive a boxed Boolean.
     */
    override fun invoke(): Any {
        return true
    }
}
