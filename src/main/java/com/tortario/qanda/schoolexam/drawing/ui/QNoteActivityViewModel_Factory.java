/*
 * Provider for QNoteActivityViewModel whose get throws instead of returning a value.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

import javax.inject.Provider;

public final class QNoteActivityViewModel_Factory implements Provider {
  @Override
  public Object get() {
    throw null;
  }
}
