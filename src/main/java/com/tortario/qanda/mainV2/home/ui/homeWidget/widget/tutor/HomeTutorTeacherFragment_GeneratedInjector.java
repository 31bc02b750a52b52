/*
 * Injection callback that takes the fragment; Hilt_HomeTutorTeacherFragment calls it once per
 * instance.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor;

public interface HomeTutorTeacherFragment_GeneratedInjector {
    void injectHomeTutorTeacherFragment(HomeTutorTeacherFragment homeTutorTeacherFragment);
}
