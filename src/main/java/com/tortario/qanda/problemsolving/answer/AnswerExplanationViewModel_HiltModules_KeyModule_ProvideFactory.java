/*
 * get() returns a fully qualified class name as a constant string; the nested InstanceHolder
 * constructs one instance during its static initialisation.
 */
package com.tortario.qanda.problemsolving.answer;

public final class AnswerExplanationViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.problemsolving.answer.AnswerExplanationViewModel";
  }

  public static final class InstanceHolder {
    static {
      new AnswerExplanationViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
