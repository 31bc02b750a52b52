/*
 * Hilt_ProblemInformationFragment casts q0's result to this type and calls inject with itself.
 */
package com.tortario.scanner.ui.fragment;

public interface ProblemInformationFragment_GeneratedInjector {
    void inject(ProblemInformationFragment problemInformationFragment);
}
