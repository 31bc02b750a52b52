/*
 * Provider whose get returns the fully qualified QNoteActivityViewModel class name as a String;
 * InstanceHolder builds a factory in its static initializer and keeps no reference to it.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

import javax.inject.Provider;

public final class QNoteActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public Object get() {
    return "com.tortario.qanda.schoolexam.drawing.ui.QNoteActivityViewModel";
  }

  public static final class InstanceHolder {
    static {
      new QNoteActivityViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
