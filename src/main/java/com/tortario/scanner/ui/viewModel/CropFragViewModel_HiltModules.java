/*
 * Holds two empty nested types, BindsModule and KeyModule, for the crop fragment view model.
 */
package com.tortario.scanner.ui.viewModel;

public final class CropFragViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
