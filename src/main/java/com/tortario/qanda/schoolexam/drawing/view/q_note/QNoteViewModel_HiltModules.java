/*
 * Holds two empty nested classes, an abstract BindsModule and a final KeyModule.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note;

public final class QNoteViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
