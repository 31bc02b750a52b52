/*
 * Holds two empty nested classes, KeyModule and the abstract BindsModule.
 */
package com.tortario.qanda.reviewnote.note.ui;

public final class ReviewNotePreviewViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
