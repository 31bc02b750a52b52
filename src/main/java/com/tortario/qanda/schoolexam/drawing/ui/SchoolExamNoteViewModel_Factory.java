/*
 * Declares a javax.inject Provider for SchoolExamNoteViewModel, created through a public
 * no-argument constructor.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

import javax.inject.Provider;

public final class SchoolExamNoteViewModel_Factory implements Provider<SchoolExamNoteViewModel> {
  public SchoolExamNoteViewModel_Factory() {
  }

  @Override
  public final SchoolExamNoteViewModel get() {
      throw null;
  }
}
