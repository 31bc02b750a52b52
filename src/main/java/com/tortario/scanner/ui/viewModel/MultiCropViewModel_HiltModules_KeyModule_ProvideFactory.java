/*
 * Supplies the multi-crop view model's key: get returns the fully qualified class name of
 * MultiCropViewModel as a string, the same literal on every call.
 */
package com.tortario.scanner.ui.viewModel;

import gq.a_2;

public final class MultiCropViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.scanner.ui.viewModel.MultiCropViewModel";
  }

  public static final class InstanceHolder {
    static {
      new MultiCropViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
