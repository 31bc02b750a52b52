/*
 * Groups two empty nested module classes, one abstract and one final.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

public final class SchoolExamNoteViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
