/*
 * Provides the fully qualified class name of SchoolExamNoteViewModel as a String, returning the
 * same constant on every get call.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

import javax.inject.Provider;

public final class SchoolExamNoteViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public final String get() {
    return "com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Class initialization builds one instance, and no reference to it is kept.
      new SchoolExamNoteViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
