/*
 * Hilt_CropFragment casts its q0 result to this type and calls it once per instance.
 */
package com.tortario.scanner.ui.fragment;

public interface CropFragment_GeneratedInjector {
    void injectCropFragment(CropFragment cropFragment);
}
