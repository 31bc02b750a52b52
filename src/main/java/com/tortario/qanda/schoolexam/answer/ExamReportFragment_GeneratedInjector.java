package com.tortario.qanda.schoolexam.answer;

public interface ExamReportFragment_GeneratedInjector {
  void injectExamReportFragment();
}
