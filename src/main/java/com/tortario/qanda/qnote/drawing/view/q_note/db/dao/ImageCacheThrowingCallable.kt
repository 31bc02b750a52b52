/*
 * A Callable whose call always throws NullPointerException and never returns a value.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import java.util.concurrent.Callable

internal open class ImageCacheThrowingCallable : Callable<Any?> {
    override fun call(): Nothing = throw NullPointerException()
}
