/*
 * Supplies the scanner activity view model's key: get returns the fully qualified class name of
 * ScannerActivityViewModel as a string, the same literal on every call.
 */
package com.tortario.scanner.ui.viewModel;

import gq.a_2;

public final class ScannerActivityViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.scanner.ui.viewModel.ScannerActivityViewModel";
  }

  public static final class InstanceHolder {
    static {
      new ScannerActivityViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
