/*
 * get() returns the fully qualified QNoteViewModel class name as a fixed string, with no state;
 * InstanceHolder builds one instance when its class initializes.
 */
package com.tortario.qanda.qnote.drawing.view.q_note;

import gq.a_2;

public final class QNoteViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.qnote.drawing.view.q_note.QNoteViewModel";
  }

  public static final class InstanceHolder {
    static {
      new QNoteViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
