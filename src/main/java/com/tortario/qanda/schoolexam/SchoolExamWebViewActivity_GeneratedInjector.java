package com.tortario.qanda.schoolexam;

public interface SchoolExamWebViewActivity_GeneratedInjector {
  /**
   * Hilt_SchoolExamWebViewActivity passes itself in, so the activity's members are injected.
   */
  void injectActivity(SchoolExamWebViewActivity activity);
}
