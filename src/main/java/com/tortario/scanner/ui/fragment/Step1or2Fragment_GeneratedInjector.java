/*
 * Hilt_Step1or2Fragment casts q0's result to this type, then calls inject with itself.
 */
package com.tortario.scanner.ui.fragment;

public interface Step1or2Fragment_GeneratedInjector {
    void inject(Step1or2Fragment step1or2Fragment);
}
