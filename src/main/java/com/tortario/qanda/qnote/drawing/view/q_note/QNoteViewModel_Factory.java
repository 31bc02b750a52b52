/*
 * Factory class for the QNote view model, implementing a_2.
 */
package com.tortario.qanda.qnote.drawing.view.q_note;

import gq.a_2;

public final class QNoteViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
