package com.tortario.scanner.ui.fragment;

/**
 * Takes the fragment instance whose dependencies are to be filled in.
 */
public interface CropModifyConfirmFragment_GeneratedInjector {
    void injectCropModifyConfirmFragment(CropModifyConfirmFragment cropModifyConfirmFragment);
}
