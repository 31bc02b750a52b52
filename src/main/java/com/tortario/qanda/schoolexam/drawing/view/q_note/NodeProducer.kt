/*
 * Hands out new Node objects from a coroutine that keeps up to 100 prebuilt nodes buffered. obtain
 * never suspends: it builds a node directly when the buffer is empty or the channel fails.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

import cs.k0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.produce
import kotlin.coroutines.CoroutineContext

object NodeProducer : CoroutineScope {

    private val producer = produce<Node>(capacity = 100) {
        while (true) {
            send(Node())
        }
    }

    fun obtain(): Node {
        val res = producer.tryReceive()
        return if (res.isSuccess) res.getOrNull() ?: Node()
        else Node()
    }

    override val coroutineContext: CoroutineContext
        get() = k0_2.c
}
