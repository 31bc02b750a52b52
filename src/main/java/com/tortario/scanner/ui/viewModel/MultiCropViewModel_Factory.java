/*
 * Creates MultiCropViewModel objects: each get call runs its no-argument constructor and returns a
 * fresh instance, so nothing is cached or shared between callers.
 */
package com.tortario.scanner.ui.viewModel;

import gq.a_2;

public final class MultiCropViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    return new MultiCropViewModel();
  }

  public static final class InstanceHolder {
    static {
      new MultiCropViewModel_Factory();
    }
  }
}
