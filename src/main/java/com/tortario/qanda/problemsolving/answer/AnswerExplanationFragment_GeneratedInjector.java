package com.tortario.qanda.problemsolving.answer;

// Injection component to inject Hilt dependencies into the `AnswerExplanationFragment` class.
public interface AnswerExplanationFragment_GeneratedInjector {
  /**
   * Called once per fragment instance, from onAttach, on the object that q0 returns.
   */
  void inject();
}
