/*
 * Factory whose get throws a NullPointerException instead of providing any object.
 */
package com.tortario.qanda.reviewnote.di;

import dagger.internal.Factory;

public final class ReviewNoteModule_ProvideReviewNoteApiFactory implements Factory<Object> {
  @Override
  public final Object get() {
    throw null;
  }
}
