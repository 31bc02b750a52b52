/*
 * Single-method interface that accepts a MultiImageCropFragment and returns nothing.
 */
package com.tortario.scanner.ui.fragment;

public interface MultiImageCropFragment_GeneratedInjector {
    void inject(MultiImageCropFragment multiImageCropFragment);
}
