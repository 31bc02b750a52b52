/*
 * A factory whose get never returns, because throw null raises a NullPointerException.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.di;

import gq.a_2;

public final class DatabaseModule_ProvideCacheDatabaseFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
