/*
 * Holds two empty nested classes, one abstract and one final.
 */
package com.tortario.qanda.problemsolving.answer;

public final class AnswerExplanationViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
