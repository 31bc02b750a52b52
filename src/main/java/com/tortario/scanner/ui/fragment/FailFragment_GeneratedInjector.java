/*
 * Hilt_FailFragment casts its q0 result to this type and calls it once per instance.
 */
package com.tortario.scanner.ui.fragment;

public interface FailFragment_GeneratedInjector {
    void injectFailFragment(FailFragment failFragment);
}
