/*
 * Implements the raw Callable type with a call() that returns no value to any caller.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao;

import java.util.concurrent.Callable;

class DrawCacheEmptyCallable implements Callable {
  @Override
  public final Object call() throws Exception {
    // always throws NullPointerException
    throw null;
  }
}
