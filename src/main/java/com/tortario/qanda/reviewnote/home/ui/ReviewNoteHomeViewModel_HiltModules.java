/*
 * Holds two empty nested classes, KeyModule and the abstract BindsModule.
 */
package com.tortario.qanda.reviewnote.home.ui;

public final class ReviewNoteHomeViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
