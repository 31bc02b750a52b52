/*
 * Provider whose get() returns the QNoteViewModel class name as a string; loading InstanceHolder
 * creates one instance of this factory.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note;

import inject.Provider;

public final class QNoteViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public final Object get() {
    return "com.tortario.qanda.schoolexam.drawing.view.q_note.QNoteViewModel";
  }

  public static final class InstanceHolder {
    static {
      new QNoteViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
