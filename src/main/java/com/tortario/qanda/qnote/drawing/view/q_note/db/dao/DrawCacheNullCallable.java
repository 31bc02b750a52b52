/*
 * A Callable whose call never returns, because throw null raises a NullPointerException.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao;

import java.util.concurrent.Callable;

class DrawCacheNullCallable implements Callable<Object> {

  @Override
  public final Object call() throws Exception {
    throw null;
  }
}
