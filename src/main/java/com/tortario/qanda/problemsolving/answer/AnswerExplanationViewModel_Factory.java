/*
 * Final class implementing gq.a_2 whose only member is the get() override.
 */
package com.tortario.qanda.problemsolving.answer;

public final class AnswerExplanationViewModel_Factory implements gq.a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
