/*
 * Typed view of the activity component that the context listener casts to, in order to inject
 * SchoolExamWebViewActivity.
 */
package com.tortario.qanda.school_exam;

public interface SchoolExamWebViewActivity_GeneratedInjector {
  void injectSchoolExamWebViewActivity(SchoolExamWebViewActivity schoolExamWebViewActivity);
}
