/*
 * Hilt_SuccessFragment casts q0's result to this type and passes itself to inject.
 */
package com.tortario.scanner.ui.fragment;

public interface SuccessFragment_GeneratedInjector {
    void inject(SuccessFragment successFragment);
}
