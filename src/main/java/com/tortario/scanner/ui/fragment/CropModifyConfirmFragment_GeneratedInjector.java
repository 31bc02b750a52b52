package com.tortario.scanner.ui.fragment;

/**
 * Takes no argument, so the fragment instance itself is never passed in.
 */
public interface CropModifyConfirmFragment_GeneratedInjector {
    void injectCropModifyConfirmFragment();
}
