/*
 * Hilt_UploadFragment casts q0's result to this type, then calls inject with itself.
 */
package com.tortario.scanner.ui.fragment;

public interface UploadFragment_GeneratedInjector {
    void inject(UploadFragment uploadFragment);
}
