/*
 * Declares injectFragment, which both onAttach overloads of Hilt_StudyFragment call once through
 * the generated component.
 */
package com.tortario.qanda.mainV2.study;

public interface StudyFragment_GeneratedInjector {
  void injectFragment(StudyFragment studyFragment);
}
