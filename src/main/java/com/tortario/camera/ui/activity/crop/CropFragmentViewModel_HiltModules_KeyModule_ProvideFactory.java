/*
 * Returns one fixed string, the qualified name of CropFragmentViewModel, from every get call. The
 * class keeps no state, so each call and each instance gives the same result.
 */
package com.tortario.camera.ui.activity.crop;

import di.InstanceProvider;

public final class CropFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements InstanceProvider {
  @Override
  public final Object get() {
    return "com.tortario.camera.ui.activity.crop.CropFragmentViewModel";
  }

  public static final class InstanceHolder {
    // Creates the shared instance when the holder is loaded.
    static {
      new CropFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
