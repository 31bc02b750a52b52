package com.tortario.qanda.design

/**
 * A [TopAppBarScrollBehavior] that lets a top app bar exit until it is collapsed.
 * Every member of this implementation throws.
 */
private class ExitUntilCollapsedScrollBehavior: TopAppBarScrollBehavior {

    override fun resetHeightOffset() {
        // Each exception carries no message, so the stack trace is the only clue to the caller.
        throw NullPointerException()
    }

    override val heightOffset: Float
        get() = throw NullPointerException()

    override fun resetContentOffset() {
        throw NullPointerException()
    }

    override val contentOffset: Float
        get() = throw NullPointerException()
}
