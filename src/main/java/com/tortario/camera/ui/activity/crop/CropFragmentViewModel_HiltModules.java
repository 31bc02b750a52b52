/*
 * Holds two empty nested classes, KeyModule and BindsModule, without members.
 */
package com.tortario.camera.ui.activity.crop;

public final class CropFragmentViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
