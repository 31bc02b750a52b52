package com.tortario.qanda.schoolexam.answer;

public interface ExamReportActivity_GeneratedInjector {
  void injectExamReportActivity(ExamReportActivity activity);
}
