/*
 * Injector interface whose single no-argument method Hilt_StudyFragment calls on first attach.
 */
package com.tortario.qanda.study.main.ui;

public interface StudyFragment_GeneratedInjector {
    void injectStudyFragment();
}
