@file:JvmName("EventKt")

package com.tortario.qanda.baseapp.lifecycle

import androidx.lifecycle.MediatorLiveData

/**
 * Exposes the unhandled contents of the source events as plain values.
 */
fun <T> MediatorLiveData<Event<T>>.expose(): MediatorLiveData<T> {
    return MediatorLiveData<T>().apply {
        addSource(this@expose) {
            val content = it.getContentIfNotHandled()
            // Handled events and events holding null are skipped, so the exposed value keeps its
            // previous content.
            if (content != null) {
                value = content
            }
        }
    }
}
