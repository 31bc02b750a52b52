/*
 * Typed view of the activity component that the context listener casts to, in order to inject
 * SchoolExamPdfDownloadActivity.
 */
package com.tortario.qanda.school_exam;

public interface SchoolExamPdfDownloadActivity_GeneratedInjector {
  void injectSchoolExamPdfDownloadActivity(SchoolExamPdfDownloadActivity schoolExamPdfDownloadActivity);
}
