/*
 * Hilt_SolutionInformationFragment casts q0's result to this type and injects itself once.
 */
package com.tortario.scanner.ui.fragment;

public interface SolutionInformationFragment_GeneratedInjector {
    void inject(SolutionInformationFragment solutionInformationFragment);
}
