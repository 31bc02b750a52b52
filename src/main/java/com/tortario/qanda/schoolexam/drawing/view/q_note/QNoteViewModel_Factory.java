/*
 * Provider implementation whose only member is the get() override.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note;

import inject.Provider;

public final class QNoteViewModel_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
