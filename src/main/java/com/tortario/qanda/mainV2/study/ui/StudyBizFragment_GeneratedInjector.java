/*
 * Interface the component is cast to so it can inject a StudyBizFragment.
 */
package com.tortario.qanda.mainV2.study.ui;

public interface StudyBizFragment_GeneratedInjector {
    void injectStudyBizFragment(StudyBizFragment studyBizFragment);
}
