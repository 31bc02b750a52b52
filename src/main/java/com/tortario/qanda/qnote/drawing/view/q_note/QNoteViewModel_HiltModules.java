/*
 * Holds two empty nested module classes, KeyModule and BindsModule.
 */
package com.tortario.qanda.qnote.drawing.view.q_note;

public final class QNoteViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
