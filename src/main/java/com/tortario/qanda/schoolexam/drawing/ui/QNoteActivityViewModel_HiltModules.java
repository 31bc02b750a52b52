/*
 * Holder for two empty nested classes, KeyModule and the abstract BindsModule.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

public final class QNoteActivityViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
