/*
 * Keeps up to 100 blank nodes buffered, filled by a background coroutine; poll never waits and
 * builds a new Node when the buffer is empty.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.produce

import kotlinx.coroutines.Dispatchers

object NodeProducer : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    // Keeps up to 100 pre-allocated nodes ready for use
    val producer = this@NodeProducer.produce<Node>(capacity = 100) {
        while (true) {
            send(Node())
        }
    }

    fun poll(): Node = producer.tryReceive().getOrNull() ?: Node()
}
