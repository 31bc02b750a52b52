/*
 * Factory type for the camera fragment view model, implementing a_2 through its one get method.
 */
package com.tortario.scanner.ui.viewModel;

import gq.a_2;

public final class CameraFragViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
