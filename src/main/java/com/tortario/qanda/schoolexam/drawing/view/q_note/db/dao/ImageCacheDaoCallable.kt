/*
 * A Callable whose call throws NullPointerException on every invocation and never returns.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao

import java.util.concurrent.Callable

internal class ImageCacheDaoCallable : Callable<Any> {
  override fun call(): Any {
    throw NullPointerException()
  }
}
