/*
 * Factory whose get throws a NullPointerException instead of returning an instance.
 */
package com.tortario.qanda.reviewnote.common.ui;

import dagger.internal.Factory;

public final class NoteFilterHandlerImpl_Factory implements Factory<Object> {
  @Override
  public final Object get() {
    throw null;
  }
}
