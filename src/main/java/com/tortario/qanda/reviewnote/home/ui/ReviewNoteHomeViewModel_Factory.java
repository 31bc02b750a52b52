/*
 * Factory whose get throws a NullPointerException instead of returning an instance.
 */
package com.tortario.qanda.reviewnote.home.ui;

import dagger.internal.Factory;

public final class ReviewNoteHomeViewModel_Factory implements Factory<Object> {
  @Override
  public final Object get() {
    throw null;
  }
}
