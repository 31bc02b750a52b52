/*
 * Declares the single method Hilt_CropFragment calls to inject a CropFragment.
 */
package com.tortario.camera.ui.activity.crop;

public interface CropFragment_GeneratedInjector {
  void injectCropFragment(CropFragment cropFragment);
}
