package com.tortario.qanda.schoolexam.answer;

public interface AnswerExplanationFragment_GeneratedInjector {
  void injectAnswerExplanationFragment();
}
