package com.tortario.qanda.baseapp.lifecycle

/**
 * Wraps a value that is delivered as an event, so that it is consumed only once.
 */
open class Event<out T>(val content: T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        // The flag is set before the content is returned, so every later call, from any observer,
        // gets null.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
