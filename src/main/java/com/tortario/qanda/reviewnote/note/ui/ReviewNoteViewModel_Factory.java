/*
 * Factory whose get throws a NullPointerException instead of returning an instance.
 */
package com.tortario.qanda.reviewnote.note.ui;

import dagger.internal.Factory;

public final class ReviewNoteViewModel_Factory implements Factory<Object> {
  @Override
  public final Object get() {
    throw null;
  }
}
