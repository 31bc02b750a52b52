package com.tortario.qanda.schoolexam.answer;

public final class ExamReportViewModel_Factory implements gp.a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
