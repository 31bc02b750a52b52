package com.tortario.camera.ui.activity.crop;

import di.InstanceProvider;

/**
 * Registered as an InstanceProvider, but get() never returns a value.
 */
public final class CropFragmentViewModel_Factory implements InstanceProvider {
  @Override
  public final Object get() {
    // Always fails; instances are not created through this factory.
    throw null;
  }
}
