/*
 * Hilt_TutorFragment casts q0()'s result to this and calls injectFragment once.
 */
package com.tortario.qanda.mainV2.tutor.ui;

public interface TutorFragment_GeneratedInjector {
    void injectFragment(TutorFragment tutorFragment);
}
