/*
 * Hilt_ConfirmFragment casts its q0 result to this type and calls it once per instance.
 */
package com.tortario.scanner.ui.fragment;

public interface ConfirmFragment_GeneratedInjector {
    void injectConfirmFragment(ConfirmFragment confirmFragment);
}
