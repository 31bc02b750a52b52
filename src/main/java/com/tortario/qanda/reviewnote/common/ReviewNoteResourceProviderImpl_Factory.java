/*
 * Factory whose get throws a NullPointerException instead of returning an instance.
 */
package com.tortario.qanda.reviewnote.common;

import dagger.internal.Factory;

public final class ReviewNoteResourceProviderImpl_Factory implements Factory<Object> {
  @Override
  public final Object get() {
    throw null;
  }
}
