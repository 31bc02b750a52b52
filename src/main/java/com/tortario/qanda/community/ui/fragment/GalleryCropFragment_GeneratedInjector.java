/*
 * Interface with one method that takes a GalleryCropFragment; Hilt_GalleryCropFragment calls it on
 * its component.
 */
package com.tortario.qanda.community.ui.fragment;

public interface GalleryCropFragment_GeneratedInjector {
  void injectGalleryCropFragment(GalleryCropFragment galleryCropFragment);
}
