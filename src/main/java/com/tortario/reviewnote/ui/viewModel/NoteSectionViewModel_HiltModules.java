/*
 * Nests two empty classes: BindsModule, which is abstract, and KeyModule, which is final.
 */
package com.tortario.reviewnote.ui.viewModel;

public final class NoteSectionViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
