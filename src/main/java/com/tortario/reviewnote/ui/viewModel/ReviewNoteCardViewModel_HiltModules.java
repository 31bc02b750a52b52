/*
 * Groups two empty nested classes, an abstract BindsModule and a final KeyModule.
 */
package com.tortario.reviewnote.ui.viewModel;

public final class ReviewNoteCardViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
