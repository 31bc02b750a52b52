/*
 * A Callable whose call throws NullPointerException each time instead of returning a value.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import java.util.concurrent.Callable

internal class DrawPointDao_Impl8 : Callable<Any> {
  override fun call(): Any {
    throw NullPointerException()
  }
}
