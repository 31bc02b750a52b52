/*
 * Declares the injection call Hilt_GalleryActivity$1 makes on the activity's component.
 */
package com.tortario.qanda.community.ui.activity;

public interface GalleryActivity_GeneratedInjector {
  void injectGalleryActivity();
}
