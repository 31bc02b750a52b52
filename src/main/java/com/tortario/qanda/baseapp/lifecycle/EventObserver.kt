package com.tortario.qanda.baseapp.lifecycle

import androidx.lifecycle.Observer

/**
 * Observer that only invokes the callback for events that have not been handled yet.
 */
class EventObserver<T>(private val onEventUnhandledContent: (v: T) -> Unit) : Observer<Event<T>> {

    override fun onChanged(trigger: Event<T>) {
        // Handled events and events with null content never reach the callback.
        trigger.getContentIfNotHandled()?.apply {
            onEventUnhandledContent(this)
        }
    }
}
