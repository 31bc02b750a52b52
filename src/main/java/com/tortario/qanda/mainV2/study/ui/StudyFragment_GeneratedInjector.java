/*
 * Hilt_StudyFragment casts q0()'s result to this and calls injectFragment once.
 */
package com.tortario.qanda.mainV2.study.ui;

public interface StudyFragment_GeneratedInjector {
    void injectFragment(StudyFragment studyFragment);
}
