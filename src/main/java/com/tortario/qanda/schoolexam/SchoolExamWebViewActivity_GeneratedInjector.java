package com.tortario.qanda.schoolexam;

public interface SchoolExamWebViewActivity_GeneratedInjector {
  /**
   * Takes no argument, so no activity instance reaches the injector.
   */
  void injectActivity();
}
